/*
 * Stores the arguments of one of two composable calls and replays that call when invoked with a
 * composer and a changed value. The constructor taking a v1_2 sets kind 0 and targets
 * kotlin.jvm.internal.l_2.b. The constructor taking flags first sets kind 1 and targets o0.w0_2.b.
 * Both constructors fill the same generic fields, but each puts different arguments into them, so
 * invoke casts every field back according to kind.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import app.compose.runtime.v1_2

// Restart lambda that calls the captured composable again with its stored arguments.
class ComposableWrapper : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * This selects the replay target in invoke. It is 0 for the v1_2 constructor and 1 for the
     * flags-first one, and any value other than 0 takes the o0.w0_2.b path.
     */
    @JvmField val kind: Int
    @JvmField val flags: Int
    @JvmField val owner: Any?
    @JvmField val model: Any?
    @JvmField val modifier: Function<*>
    @JvmField val slot: Function<*>
    @JvmField val body: Any?
    @JvmField val onEvent: Function<*>
    @JvmField val changed: Int

    /**
     * The field names do not match their contents here: modifier holds slot, slot holds onEvent,
     * body holds the b0.f1_2 modifier and onEvent holds pad.
     */
    constructor(
        flags: Int,
        content: Function2<Any?, Any?, Any?>,
        body: Function3<Any?, Any?, Any?, Any?>,
        slot: Function2<Any?, Any?, Any?>,
        onEvent: Function2<Any?, Any?, Any?>,
        modifier: b0.f1_2,
        pad: Function2<Any?, Any?, Any?>,
        changed: Int,
    ) : super(2) {
        kind = 1
        this.flags = flags
        owner = content
        model = body
        this.modifier = slot
        this.slot = onEvent
        this.body = modifier
        this.onEvent = pad
        this.changed = changed
    }

    /**
     * Here modifier holds factory, body holds the Alignment, slot holds content and onEvent holds
     * body.
     */
    constructor(
        stateHolder: v1_2,
        modifier: Modifier,
        factory: Function1<Any?, Any?>,
        scope: Alignment,
        content: Function1<Any?, Any?>,
        body: Function4<Any?, Any?, Any?, Any?, Any?>,
        flags: Int,
        changed: Int,
    ) : super(2) {
        kind = 0
        owner = stateHolder
        model = modifier
        this.modifier = factory
        this.body = scope
        slot = content
        onEvent = body
        this.flags = flags
        this.changed = changed
    }

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        invoke(arg1 as Composer, (arg2 as Number).toInt())
        return Unit
    }

    /**
     * Kind 0 passes flags or 1 through g9.b_2.s and this.changed as is. Kind 1 passes flags as is
     * and this.changed or 1 through s, so with this.changed = 6 the kind-1 call receives s(7).
     */
    @Suppress("UNCHECKED_CAST")
    fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> kotlin.jvm.internal.l_2.b(
                owner as v1_2,
                model as Modifier,
                modifier as Function1<Any?, Any?>,
                body as Alignment,
                slot as Function1<Any?, Any?>,
                onEvent as Function4<Any?, Any?, Any?, Any?, Any?>,
                composer,
                g9.b_2.s(flags or 1),
                this.changed,
            )

            else -> o0.w0_2.b(
                flags,
                owner as Function2<Any?, Any?, Any?>,
                model as Function3<Any?, Any?, Any?, Any?>,
                modifier as Function2<Any?, Any?, Any?>,
                slot as Function2<Any?, Any?, Any?>,
                body as b0.f1_2,
                onEvent as Function2<Any?, Any?, Any?>,
                composer,
                g9.b_2.s(this.changed or 1),
            )
        }
    }
}
