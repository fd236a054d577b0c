// Stand-in for an R8-merged lambda over a State, reached only by DispatchingLambda3; neutral.
package c0

class p_2(state: androidx.compose.runtime.State<Any?>, k: Int) : () -> Any? { override fun invoke(): Any? = null }
