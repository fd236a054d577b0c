// Stand-in for the kind-tagged R8 lambda that unregisters a window layout consumer (WindowLayoutCoroutine).
// Neutral: does nothing.
package handlers

class IndexedAction(@JvmField val a: Any?, @JvmField val kind: Int, @JvmField val b: Any?) : () -> Unit {
    override fun invoke() {}
}
