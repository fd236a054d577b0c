// Stand-in for an R8-merged measure-policy lambda, reached only by app/ui/DispatchingLambda3; neutral.
package androidx.compose.foundation.layout

class c_2(factory: Any?, k: Int, policy: Any?) : (Any?, Any?) -> Any? { override fun invoke(a: Any?, b: Any?): Any? = null }
