// Stand-in for Compose ui.modifier ModifierLocalManager internals, reached only by TaskDispatcher; neutral.
package b2

open class c_2

open class e_2 {
    @JvmField var f = false
    @JvmField val b = u0.e_2<Any?>(arrayOfNulls(0))
    @JvmField val c = u0.e_2<Any?>(arrayOfNulls(0))
    @JvmField val d = u0.e_2<Any?>(arrayOfNulls(0))
    @JvmField val e = u0.e_2<Any?>(arrayOfNulls(0))

    companion object {
        @JvmStatic fun b(node: c2.d_2, local: c_2, set: HashSet<c2.d_2>) {}
    }
}
