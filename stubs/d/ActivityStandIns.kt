// Stand-in for androidx.activity(-compose) members under R8 names (OnBackPressedCallback fields,
// OnBackPressedDispatcher.addCallback, LocalOnBackPressedDispatcherOwner's default), reached only by the Compose
// remnants in app/ui/lambdas; neutral bodies.
package d

open class x_2 {
    @JvmField var a = false
    @JvmField var c: (() -> Unit)? = null
}

open class h0_2 { fun a(owner: Any?, callback: x_2) {} }

object v_2 { @JvmField val v: () -> Any? = { null } }
