// Stand-in for Compose ui-graphics types (Canvas, TransformOrigin, GraphicsLayerScope), reached only by the
// Compose remnants; neutral bodies.
package l1

open class t_2

class a1_2(@JvmField val a: Long) {
    companion object { @JvmField val b: Long = 0L }
}

interface e0_2

/** ReusableGraphicsLayerScope: alpha a, scaleX k, scaleY l, transformOrigin u. */
open class t0_2 : e0_2 {
    fun a(value: Float) {}
    fun k(value: Float) {}
    fun l(value: Float) {}
    fun u(value: Long) {}
}
