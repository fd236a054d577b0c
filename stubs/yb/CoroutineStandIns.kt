// Stand-in for kotlinx.coroutines internal ScopeCoroutine (type only), reached only by app/ui/DispatchingLambda2.
package yb

open class r_2 : tb.v0_2()
