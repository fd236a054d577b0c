// Stand-in for Compose ui.layout internals (SubcomposeLayoutState, MeasureScope, Placeable, PlacementScope),
// reached only by the Compose remnants; neutral bodies.
package a2

open class e1_2(policy: Any?) {
    open class State {
        @JvmField val u = c2.c0_2()
        @JvmField val H = 0
        @JvmField val z: MutableMap<Any?, Any?> = HashMap()
    }
    fun a(): State = State()
}

class w_2 { @JvmField var d = false }

interface k0 {
    fun K(value: Any?): Int
    fun getLayoutDirection(): Any?
}

open class v0_2

open class u0_2 {
    fun d(placeable: v0_2, x: Int, y: Int, zIndex: Float) {}

    companion object {
        @JvmStatic fun f(scope: u0_2, placeable: v0_2, x: Int, y: Int) {}
    }
}
