// Stand-in for Compose foundation text internals, reached only by TaskDispatcher; neutral.
package i0

open class h_2 { @JvmField var W: Any? = null }

open class k_2 { @JvmField var S: Any? = null }
