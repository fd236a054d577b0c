// Stand-in for kotlinx.coroutines channel internals, reached only by the Compose remnants; neutral bodies.
package vb

open class c_2 { @JvmField var v: Any? = null }

object e_2 { @JvmField val l: Any = Any() }

open class g_2 { fun o(element: Any?): Any? = null }
