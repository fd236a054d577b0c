package app.ui.lambdas

import kotlin.jvm.internal.Lambda

import androidx.compose.runtime.Composer

/**
 * RecomposeLambda: calls [kotlin.jvm.internal.l_2.c] again with the captured arguments,
 * setting bit 0 of [flags].
 */
class RecomposeLambda(
    val enabled: Boolean,
    val callback: () -> Unit,
    val flags: Int,
    val key: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Bit 0 is always set whatever flags holds, so 4 becomes 5; p2 is not passed on.
        kotlin.jvm.internal.l_2.c(enabled, callback, p1, flags or 1, key)
    }
}
