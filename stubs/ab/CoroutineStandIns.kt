// Stand-in for kotlin.coroutines / kotlinx.coroutines internals (continuation, launch, context element) that only
// the Compose remnants in app/ui reach; neutral bodies.
package ab

open class d_2 { fun resumeWith(value: Any?) {} }

open class g_2 { @JvmField var key: Any? = null }

object f_2 {
    fun m0(scope: Any?, context: Any?, start: Int, block: Any?, mask: Int): Any? = null
    fun g0(context: kotlin.coroutines.CoroutineContext, exception: Throwable) {}
}
