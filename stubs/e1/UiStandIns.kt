// Stand-in for Compose ui internals (Alignment.align lowered, ComposedModifier, Modifier.Node), reached only by the
// Compose remnants; neutral bodies.
package e1

interface f_2 { fun a(size: Long, space: Long, direction: w2.j_2): Long }

open class h_2 : androidx.compose.ui.Modifier.Element { @JvmField val r: Any? = null }

/** Modifier.Node: kindSet w_3, aggregateChildKindSet x_3, child z, isAttached G. */
open class l_2 {
    @JvmField var w_3 = 0
    @JvmField var x_3 = 0
    @JvmField var z: l_2? = null
    @JvmField var G = false
}
