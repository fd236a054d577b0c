// Stand-in for the R8 grab-bag class ua.a_2 reached only by the Compose remnants: Intrinsics checkNotNull /
// areEqual (real) plus animation-core and focus internals (neutral). ua.e_2 is in e_2.java.
package ua

object a_2 {
    fun l0(value: Any?) { java.util.Objects.requireNonNull(value) }
    fun S(a: Any?, b: Any?): Boolean = a == b
    fun H0(state: app.compose.runtime.l_2, nanos: Long, scale: Float, anim: app.compose.runtime.i_2,
           node: app.compose.runtime.n_2, block: (Any?) -> Any?) {}
    fun a1(value: Any?): Any? = null
    fun R1(node: j1.n_2): Boolean = false
    fun S0(node: j1.n_2, direction: Int, key: Any?): Boolean = false
}
