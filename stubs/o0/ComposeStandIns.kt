// Stand-in for material3 / ui internals (lowered ScaffoldLayout, static keys) reached only by the Compose
// remnants; neutral bodies.
package o0

object w0_2 { fun b(vararg args: Any?) {} }

object o0_2 {
    @JvmField val S: Any? = null
    @JvmField val T: Any? = null
    @JvmField val I: Any? = null
}
