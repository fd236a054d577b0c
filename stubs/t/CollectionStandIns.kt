// Stand-in for androidx.collection MutableScatterMap internals and a small `{ it == value }` lambda, reached only
// by the Compose remnants; neutral bodies.
package t

class b0_2(size: Int) {
    @JvmField val b = arrayOfNulls<Any?>(size)
    @JvmField val c = arrayOfNulls<Any?>(size)
    fun e(key: Any?): Int = -1
}

class h0_2(@JvmField val v: Any?, k: Int) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = p == v
}
