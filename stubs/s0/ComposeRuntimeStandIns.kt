// Stand-in for Compose runtime internals under their R8 names (ComposerImpl, Recomposer, Pending/KeyInfo/
// JoinedKey/MultiValueMap), reached only by the Compose remnants; neutral bodies.
package s0

/** DisposableEffectResult. */
interface n0_2

/** ComposerImpl, with Composer's members under their R8 names. */
open class p_2 {
    fun A(): Boolean = false
    fun P() {}
    fun K(): Any? = null
    fun f0(value: Any?) {}
    fun h(value: Boolean): Boolean = false
    fun i(value: Any?): Boolean = false
    fun g(value: Any?): Boolean = false
    fun V(key: Int) {}
    fun r(flag: Boolean) {}
    fun l(local: Any?): Any? = null
}

/** Recomposer: lock b, state r, snapshot invalidations g, close cause d. */
open class h2_2 {
    open class Invalidations { fun d(element: Any?) {} }
    @JvmField val b = Any()
    @JvmField val r = kotlinx.coroutines.flow.MutableStateFlow<Any?>(androidx.compose.runtime.Recomposer.State.Inactive)
    @JvmField val g = Invalidations()
    @JvmField var d: Throwable? = null
    fun v(): ab.d_2? = null
}

/** Pending (key infos). */
open class r1_2 { @JvmField var a: List<Any?> = emptyList() }

/** KeyInfo (key, objectKey). */
class x0_2(@JvmField val a: Any?, @JvmField val b: Any?)

/** JoinedKey. */
class w0_2(a: Any?, b: Any?)

/** MultiValueMap. */
class j1_2(map: t.b0_2)
