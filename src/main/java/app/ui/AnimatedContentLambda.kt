/*
 * Composes one entry of an animated content switch for the captured value. It builds a content
 * transform, an exit value, a target marker modifier, a layout modifier, a content key and a
 * finish predicate, then passes them with a wrapped content lambda to tb.v_2.O. Each cached object
 * has its own slot read with K() in a fixed order. A slot is refilled through f0 only when it
 * holds Composer.Empty or when its key check reports a change.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import app.ui.d1_2
import app.ui.h_2
import app.ui.n0_2
import app.ui.t_2
import app.ui.x_2
import app.compose.runtime.v1_2

/**
 * factory may be called on scope up to twice in one pass: once to fill the empty transform slot
 * and once when the exit slot is rebuilt.
 */
class AnimatedContentLambda(
    @JvmField val stateHolder: v1_2,
    @JvmField val value: Any?,
    @JvmField val factory: Function1<Any?, Any?>,
    @JvmField val scope: x_2,
    @JvmField val transition: c1.t_2,
    @JvmField val content: Function4<Any?, Any?, Any?, Any?, Any?>
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        val composer = arg1 as Composer
        // When the low two bits of the changed argument equal 2 and A() returns true, P() is
        // called and none of the body runs.
        if (((arg2 as Number).toInt() and 3) == 2 && (composer as s0.p_2).A()) {
            composer.P()
        } else {
            val composerImpl = composer as s0.p_2
            var transformValue = composerImpl.K()
            val empty = Composer.Empty
            val targetScope = scope
            val transformFactory = factory
            if (transformValue === empty) {
                transformValue = transformFactory.invoke(targetScope) as n0_2
                composerImpl.f0(transformValue)
            }
            val contentTransform = transformValue as n0_2
            val holder = stateHolder
            val currentState = holder.f().c()
            val currentChanged = composerImpl.h(currentState == value)
            var exitValue = composerImpl.K()
            if (currentChanged || exitValue === empty) {
                // If the holder's current c() already equals value, the fixed d1_2.b is used.
                // Otherwise factory is invoked again on scope and the b of that fresh result is
                // taken, apart from the transform cached above.
                exitValue = if (holder.f().c() == value) d1_2.b else (transformFactory.invoke(targetScope) as n0_2).b
                composerImpl.f0(exitValue)
            }
            val exit = exitValue as d1_2
            var targetValue = composerImpl.K()
            if (targetValue === empty) {
                // The marker is seeded only once, with whether value equals holder.g().
                targetValue = t_2(value == holder.g())
                composerImpl.f0(targetValue)
            }
            val targetModifier = targetValue as t_2
            val enter = contentTransform.a
            val transformChanged = composerImpl.i(contentTransform)
            var measureValue = composerImpl.K()
            if (transformChanged || measureValue === empty) {
                measureValue = h_2(contentTransform, 0)
                composerImpl.f0(measureValue)
            }
            val layoutModifier = androidx.compose.ui.layout.a_2.h(Modifier, measureValue as Function3<Any?, Any?, Any?, Any?>)
            val isTarget = value == holder.g()
            // This is refreshed on every pass because the t_2 slot above is never rebuilt and
            // would otherwise keep its first answer.
            targetModifier.b.value = isTarget
            val modifier = layoutModifier.then(targetModifier)
            val valueChanged = composerImpl.i(value)
            var keyValue = composerImpl.K()
            if (valueChanged || keyValue === empty) {
                keyValue = t.h0_2(value, 2)
                composerImpl.f0(keyValue)
            }
            val contentKey = keyValue as Function1<Any?, Any?>
            val exitChanged = composerImpl.g(exit)
            var finishedValue = composerImpl.K()
            if (exitChanged || finishedValue === empty) {
                // Kind 0 of DispatchingLambda2 returns true only when both states passed to it are
                // PostExit and exit.a.d is false. It is rebuilt whenever exit changes.
                finishedValue = DispatchingLambda2(exit, 0)
                composerImpl.f0(finishedValue)
            }
            // The content goes through DispatchingLambda3 kind 0, which receives transition as its
            // holder, value as its state and scope as its content scope.
            tb.v_2.O(
                stateHolder, contentKey, modifier, enter, exit, finishedValue as Function2<Any?, Any?, Any?>,
                a1.e_2.c(-616195562, DispatchingLambda3(transition, value, scope, content, 0), composerImpl),
                composerImpl, 12582912, 64
            )
        }
        return Unit
    }
}
