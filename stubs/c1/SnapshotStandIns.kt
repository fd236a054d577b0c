// Stand-in for Compose runtime.snapshots internals (SnapshotStateList type, StateObjectImpl, SnapshotStateObserver
// internals), reached only by the Compose remnants; neutral bodies.
package c1

open class t_2

open class g0_2 { fun c(kind: Int): Boolean = false }

/** ObservedScopeMap. */
class y_2 {
    @JvmField val g = u0.ScatterSet()
    @JvmField val a: (Any?) -> Any? = { null }
}

/** SnapshotStateObserver. */
open class z_2 {
    @JvmField val b = java.util.concurrent.atomic.AtomicReference<Any?>()
    @JvmField val a: (Any?) -> Any? = { null }
    @JvmField val f = u0.e_2<Any?>(arrayOfNulls(0))
    @JvmField var c = false

    companion object {
        @JvmStatic fun a(observer: z_2): Boolean = false
    }
}
