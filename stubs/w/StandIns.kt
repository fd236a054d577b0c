// Stand-in for R8-merged Compose lambdas (notification sender, prefetch effect), reached only by the Compose
// remnants; neutral bodies.
package w

class k0(target: Any?, k: Int) : () -> Unit { override fun invoke() {} }

class a_2(a: Any?, b: Any?, c: Any?, d: Any?, k: Int) : (Any?) -> Any? { override fun invoke(p: Any?): Any? = null }
