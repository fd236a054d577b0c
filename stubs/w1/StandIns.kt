// Stand-in for Compose ui internals read by TaskDispatcher kinds 20 and 21; neutral.
package w1

open class d_2 { @JvmField val c: Any? = null }

open class g_2 { fun I0(): Any? = null }
