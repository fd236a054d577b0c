// Stand-in for Compose ui.platform / node helper internals (AndroidComposeView, DragAndDropManager,
// DelegatableNode helpers), reached only by the Compose remnants; neutral bodies.
package d2

open class r1_2 { @JvmField val b: MutableSet<Any?> = HashSet() }

object v0_2 {
    fun p(node: Any?, local: Any?): Any? = null
    fun v(node: Any?) {}
    fun w(node: Any?) {}
    fun x(node: Any?) {}
    fun f(stack: u0.e_2<e1.l_2>?): e1.l_2? = null
    fun c(stack: u0.e_2<e1.l_2>, node: e1.l_2) {}
    fun H(node: Any?): Any? = null
}

object n1_2 { @JvmField val f: Any? = null }

/** AndroidComposeView. */
open class z_2 {
    open class SnapshotObserver { fun a(scope: Any?, onChanged: Any?, block: Any?) {} }
    @JvmField val snapshotObserver = SnapshotObserver()
    fun getDragAndDropManager(): Any? = null
}
