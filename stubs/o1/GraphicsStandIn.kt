// Stand-in for Compose ui-graphics GraphicsLayer (type only), reached only by DispatchingLambda2.
package o1

open class a_2
