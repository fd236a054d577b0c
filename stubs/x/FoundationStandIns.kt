// Stand-in for Compose foundation node internals and a draw lambda, reached only by the Compose remnants; neutral.
package x

class q_2(a: Any?, b: Any?, c: Any?, k: Int)

open class g0_2 { @JvmField val c0: (() -> Unit)? = null }

open class j_2 { @JvmField val O: () -> Unit = {} }

open class s0_2 { @JvmField val u = e1.l_2() }
