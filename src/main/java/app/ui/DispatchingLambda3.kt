/*
 * Supplies two composable content bodies selected by kind, each reading four generic fields whose
 * meaning depends on the kind. For kind 0, scope is the c1.t_2 holder, state is the content's
 * value, visibility is the x_2 content scope and content is the four-argument body, as
 * AnimatedContentLambda builds it. For any other kind, scope is an optional prefetch state, state
 * is the base Modifier, visibility is a measure policy and content is a State. In both branches,
 * cached objects in K() slots are rebuilt only when a slot holds Composer.Empty or a key check
 * reports a change.
 */
package app.ui

import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.play_billing.j3_2
import kotlin.jvm.internal.Lambda
import app.ui.j0_2
import app.ui.k0
import app.ui.r_2
import app.ui.x_2

// Three-argument composable lambda whose body is chosen by kind.
class DispatchingLambda3(
    @JvmField val scope: Any?,
    @JvmField val state: Any?,
    @JvmField val visibility: Any?,
    @JvmField val content: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val empty = Composer.Empty
        return when (kind) {
            0 -> {
                val animatedScope = arg1 as j0_2
                val composer = arg2 as Composer
                val changed = (arg3 as Number).toInt()
                // When the bits masked by 6 are zero, the flags are completed here: g or i is
                // asked, depending on bit 8, and 4 is ORed in for a change or 2 for none. For
                // example, changed = 0 with no change gives dirty = 2.
                val dirty = if ((changed and 6) == 0) {
                    val scopeChanged = if ((changed and 8) == 0) {
                        (composer as s0.p_2).g(animatedScope)
                    } else {
                        (composer as s0.p_2).i(animatedScope)
                    }
                    changed or (if (scopeChanged) 4 else 2)
                } else {
                    changed
                }
                // Skipping needs bits 2 and 16 set and bit 1 clear. A dirty of 18 qualifies, but a
                // dirty of 2 never does, so the body then always runs.
                if ((dirty and 0x13) == 18) {
                    val impl = composer as s0.p_2
                    if (impl.A()) {
                        impl.P()
                        return Unit
                    }
                }
                val holder = scope as c1.t_2
                val composerImpl = composer as s0.p_2
                val keysChanged = composerImpl.g(holder) or composerImpl.i(state)
                val contentScope = visibility as x_2
                val invalid = keysChanged or composerImpl.i(contentScope)
                var effect = composerImpl.K()
                // The e.c_2 effect is rebuilt when the holder, state or contentScope changes, and
                // is then passed with animatedScope to j3_2.b.
                if (invalid || effect === empty) {
                    effect = e.c_2(holder, state, contentScope, 1)
                    composerImpl.f0(effect)
                }
                j3_2.b(animatedScope, effect as Function1<Any?, Any?>, composerImpl)
                val targetSizes = contentScope.d
                // On every pass, animatedScope's a is stored under state in contentScope.d through
                // k.
                targetSizes.k(state, (animatedScope as k0).a)
                var itemScope = composerImpl.K()
                if (itemScope === empty) {
                    // The r_2 item scope is created on the first pass only, and content receives
                    // that same instance every time.
                    itemScope = r_2()
                    composerImpl.f0(itemScope)
                }
                (content as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(itemScope as r_2, state, composerImpl, 0)
                Unit
            }
            else -> {
                val holder = arg1 as b1.e_2
                val composer = arg2 as Composer
                val itemState = content as State<Any?>
                val composerImpl = composer as s0.p_2
                var factoryValue = composerImpl.K()
                if (factoryValue === empty) {
                    factoryValue = androidx.compose.foundation.lazy.layout.w_2(holder, c0.p_2(itemState, 1))
                    composerImpl.f0(factoryValue)
                }
                val itemContentFactory = factoryValue as androidx.compose.foundation.lazy.layout.w_2
                var subcomposeValue = composerImpl.K()
                if (subcomposeValue === empty) {
                    subcomposeValue = a2.e1_2(androidx.compose.foundation.lazy.layout.z_2(itemContentFactory))
                    composerImpl.f0(subcomposeValue)
                }
                val subcomposeState = subcomposeValue as a2.e1_2
                val prefetchState = scope as androidx.compose.foundation.lazy.layout.k0?
                if (prefetchState != null) {
                    // Each V call here is matched by an r(false): the inner pair closes inside the
                    // scheduler branches, and the outer pair closes after the if/else.
                    composerImpl.V(205264983)
                    var scheduler: androidx.compose.foundation.lazy.layout.b1_2? = prefetchState.a
                    // A scheduler is built from LocalView only when prefetchState.a is null, and
                    // it is rebuilt whenever the view changes.
                    if (scheduler == null) {
                        composerImpl.V(6622915)
                        val view = composerImpl.l(LocalView) as View
                        val viewChanged = composerImpl.g(view)
                        var schedulerValue = composerImpl.K()
                        if (viewChanged || schedulerValue === empty) {
                            schedulerValue = androidx.compose.foundation.lazy.layout.c_2(view)
                            composerImpl.f0(schedulerValue)
                        }
                        val viewScheduler = schedulerValue as androidx.compose.foundation.lazy.layout.c_2
                        composerImpl.r(false)
                        scheduler = viewScheduler
                    } else {
                        composerImpl.V(6621830)
                        composerImpl.r(false)
                    }
                    // The same four objects form the keys array for j3_2.c and the inputs checked
                    // before rebuilding the effect. The prefetch state is compared with g and the
                    // rest with i.
                    val keys = arrayOf<Any?>(prefetchState, itemContentFactory, subcomposeState, scheduler)
                    val keysChanged = composerImpl.g(prefetchState) or composerImpl.i(itemContentFactory) or
                        composerImpl.i(subcomposeState) or composerImpl.i(scheduler)
                    var effect = composerImpl.K()
                    if (keysChanged || effect === empty) {
                        effect = w.a_2(prefetchState, itemContentFactory, subcomposeState, scheduler, 2)
                        composerImpl.f0(effect)
                    }
                    j3_2.c(keys, effect as Function1<Any?, Any?>, composerImpl)
                } else {
                    composerImpl.V(205858881)
                }
                composerImpl.r(false)
                // prefetchState may be null at this point, and it is passed to l0.a as is.
                val modifier = androidx.compose.foundation.lazy.layout.l0.a(state as Modifier, prefetchState)
                val factoryChanged = composerImpl.g(itemContentFactory)
                val measurePolicy = visibility as Function2<Any?, Any?, Any?>
                val invalid = factoryChanged or composerImpl.g(measurePolicy)
                var measureValue = composerImpl.K()
                // The measure value is rebuilt when either itemContentFactory or measurePolicy
                // changes, and is then passed with subcomposeState and modifier to e3_2.k.
                if (invalid || measureValue === empty) {
                    measureValue = androidx.compose.foundation.layout.c_2(itemContentFactory, 3, measurePolicy)
                    composerImpl.f0(measureValue)
                }
                e3_2.k(subcomposeState, modifier, measureValue as Function2<Any?, Any?, Any?>, composerImpl, 8, 0)
                Unit
            }
        }
    }
}
