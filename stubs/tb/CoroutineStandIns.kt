// Stand-in for kotlinx.coroutines Job internals and Compose animation's lowered AnimatedEnterExitImpl that only
// the Compose remnants reach; neutral bodies.
package tb

object v_2 { fun O(vararg args: Any?) {} }

object u0_2 { @JvmField val u: Any = Any() }

open class v0_2 : ab.g_2() { @JvmField var parent: v0_2? = null }

open class u { fun j(): Any? = null }
