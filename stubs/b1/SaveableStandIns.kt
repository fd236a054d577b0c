// Stand-in for Compose runtime.saveable internals (SaveableStateHolder types), reached only by the Compose
// remnants; neutral.
package b1

open class e_2

open class g_2

open class h_2 {
    @JvmField val a: MutableMap<Any?, Any?> = HashMap()
    @JvmField val b: MutableMap<Any?, Any?> = HashMap()
}

open class i_2
