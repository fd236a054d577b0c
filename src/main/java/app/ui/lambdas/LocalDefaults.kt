package app.ui.lambdas

import d.v_2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * LocalDefaults: holds a single shared ProvidableCompositionLocal instance.
 */
object LocalDefaults {
    /** Created once from [v_2.v]. */
    @JvmField
    val defaultLocal: ProvidableCompositionLocal<*> = compositionLocalOf(defaultFactory = v_2.v)
}
