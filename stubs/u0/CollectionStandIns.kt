// Stand-in for Compose runtime.collection internals (MutableVector, ScatterSetWrapper) and the scatter set they
// wrap, reached only by the Compose remnants; neutral bodies.
package u0

/** MutableVector: content u, size w. */
open class e_2<T>(@JvmField var u: Array<T?>) {
    @JvmField var w = 0
    fun b(element: T?) {}
    fun m(): Boolean = false
    fun o(index: Int): T? = null
    fun h() {}
}

/** androidx.collection ScatterSet: metadata a, elements b, clear e(). */
open class ScatterSet {
    @JvmField val a = LongArray(0)
    @JvmField val b = arrayOfNulls<Any?>(0)
    fun e() {}
}

abstract class g_2 : AbstractSet<Any?>() { @JvmField val u = ScatterSet() }
