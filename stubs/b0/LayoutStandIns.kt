// Stand-in for Compose foundation.layout internals (WindowInsets, offset and padding nodes), reached only by the
// Compose remnants; neutral bodies.
package b0

open class f1_2

open class n0_2 {
    @JvmField val J = false
    @JvmField val H: Any? = null
    @JvmField val I: Any? = null
}

open class o0_2 {
    @JvmField val L = false
    @JvmField val H: Any? = null
    @JvmField val I: Any? = null
}

open class r0_2 {
    open class Padding { fun d(direction: Any?): Any? = null; fun b(): Any? = null }
    @JvmField val H = Padding()
}
