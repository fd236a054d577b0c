// Stand-in for an R8-merged DisposableEffect body, reached only by DispatchingLambda3; neutral.
package e

class c_2(a: Any?, b: Any?, c: Any?, k: Int) : (Any?) -> Any? { override fun invoke(p: Any?): Any? = null }
