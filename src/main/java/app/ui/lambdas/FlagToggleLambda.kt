package app.ui.lambdas

import d.x_2

import kotlin.jvm.internal.Lambda

/**
 * FlagToggleLambda: kind 0 stores [flag] on the target callback and notifies its listener;
 * any other kind passes the negated [flag] to the target function.
 */
class FlagToggleLambda(
    val kind: Int,
    val target: Any,
    val flag: Boolean,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Kind 0 needs an EnabledStateCallback target and any other kind a (Boolean) -> Unit; a
        // mismatch throws ClassCastException.
        if (kind == 0) {
            val callback: x_2 = target as EnabledStateCallback
            callback.a = flag
            callback.c?.invoke()
        } else {
            @Suppress("UNCHECKED_CAST")
            (target as (Boolean) -> Unit)(!flag)
        }
    }
}
