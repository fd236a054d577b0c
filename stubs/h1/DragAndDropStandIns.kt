// Stand-in for Compose ui.draganddrop internals (event, target, node), reached only by MultiLambda; neutral.
package h1

open class b_2 {
    open class Position { @JvmField val x = 0f; @JvmField val y = 0f }
    @JvmField val a = Position()
}

open class d_2

open class f_2 : c2.w1_2, e1.l_2() { @JvmField var I: d_2? = null }
