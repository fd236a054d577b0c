// Stand-in for Compose ui.node internals (LayoutNode, NodeCoordinator, MeasureAndLayoutDelegate, DelegatingNode,
// TraversableNode), reached only by the Compose remnants; neutral bodies.
package c2

/** A measure pass delegate's fields. */
open class MeasurePass {
    @JvmField var Q = false
    @JvmField var A = 0
    @JvmField var B = 0
    @JvmField var N = false
    @JvmField var E = 0
    fun j0() {}
}

/** LayoutNode: layout delegate Q, node chain P. */
open class c0_2 {
    open class LayoutDelegate {
        @JvmField val d = false
        @JvmField val r = MeasurePass()
        @JvmField val s: MeasurePass? = null
    }
    open class NodeChain { @JvmField val e = d_2() }
    @JvmField val Q = LayoutDelegate()
    @JvmField val P = NodeChain()
    fun p(): List<Any?> = emptyList()
    fun t(): Int = 0
    fun M() {}
    fun A() {}
    fun v(): u0.e_2<Any?> = u0.e_2(arrayOfNulls(0))

    companion object {
        @JvmStatic fun V(node: c0_2, flag: Boolean, mask: Int) {}
    }
}

/** NodeCoordinator: owner node F, skip flag X, layer I, shared layer scope a0. */
open class b1_2 {
    open class Owner { fun G(): Boolean = false }
    open class Layer { fun T0() {} }
    open class Shape { fun createOutline_Pq9zytI(size: Long, direction: Any?, density: Any?): Any? = null }
    open class LayerScope {
        @JvmField var P: Any? = null
        @JvmField val I = Shape()
        @JvmField val L = 0L
        @JvmField val N: Any? = null
        @JvmField val M: Any? = null
    }
    @JvmField val F = Owner()
    @JvmField var X = false
    @JvmField var I: Layer? = null

    companion object {
        @JvmField val a0 = LayerScope()
    }
}

/** Modifier.Node subclass. */
open class d_2 {
    @JvmField var G = false
    fun K0() {}
}

/** MeasureAndLayoutDelegate. */
open class h0_2 {
    open class Root {
        @JvmField var k = 0
        @JvmField val a = c0_2()
    }
    open class Pass { fun o0(): Pass = this; fun m() {} }
    @JvmField val b0 = Root()
    fun L(state: Any?) {}
    fun k(): Pass = Pass()
}

open class j0_2 {
    open class Target { fun d(value: Any?) {} }
    @JvmField val t: Any? = null
    fun a(): Target = Target()
}

/** DelegatingNode: first delegate I. */
open class j_2 : e1.l_2() { @JvmField var I: e1.l_2? = null }

/** TraversableNode. */
interface w1_2

object x0_2 {
    @JvmField val v: Any? = null
    @JvmField val O: (Any?) -> Any? = { null }
}
