package app.ui.lambdas

import d.v_2

import kotlin.jvm.internal.l_2

import s0.p0_2

/**
 * LocalDefaults: holds a single shared p0_2 instance.
 */
object LocalDefaults {
    /** Created once from [v_2.v]. */
    @JvmField
    val defaultLocal: p0_2<*> = l_2.r(v_2.v)
}
