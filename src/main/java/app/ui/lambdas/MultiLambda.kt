/*
 * Implements one single-argument function object whose behaviour is fixed by kind at construction,
 * with the three captured values read differently for each kind. invoke dispatches on kind. Kinds
 * 0, 1 and 7 check for a DisposableEffectScope and then build a result in createResult. Kinds 4 to
 * 6 go to the placement overload, and kind 13 and every kind not listed earlier go to
 * onCompletion. The remaining kinds are handled inline: state-driven property updates, value
 * selection by ordinal, drag-and-drop and hit-search traversal actions, focus checks, and
 * forwarding or rewriting of states.
 */
package app.ui.lambdas

import a2.k0
import a2.u0_2

import android.view.ViewTreeObserver


import b0.n0_2
import b0.r0_2

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import c2.w1_2
import c2.x0_2

import com.google.android.gms.internal.measurement.e3_2

import d.h0_2

import d2.r1_2
import d2.v0_2
import d2.z_2

import j1.n_2

import kotlin.jvm.internal.l_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import l1.a1_2
import l1.e0_2
import l1.t0_2


import app.ui.c1_2
import app.ui.d1_2
import app.ui.s0_2


import x5.h_2
import x5.i_2
import x5.j_2

/**
 * MultiLambda: one Function1 whose behaviour is selected by [kind].
 * [primary], [secondary] and [tertiary] are the captured values, read differently for each kind.
 */
class MultiLambda(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * invoke reaches this method only for kinds 0, 1 and 7, so the else branch below is the kind 7
     * path.
     */
    fun createResult(): s0.n0_2 = when (kind) {
        0 -> {
            // Registers the callback for the owner and returns a result holding it
            val registration = primary as h0_2
            val owner = secondary as androidx.lifecycle.LifecycleOwner
            val observer = tertiary as EnabledStateCallback
            // The observer is registered before the result is built, so the returned
            // CallbackRegistration wraps an observer already attached to owner.
            registration.a(owner, observer)
            CallbackRegistration(observer, 0)
        }
        1 -> v.j_2(primary as c1.t_2, secondary, tertiary as v.x_2)
        else -> {
            // Each key may be registered only once
            val holder = primary as b1.h_2
            // If secondary is already a key in holder.b, require throws IllegalArgumentException
            // before anything is removed or put, so a rejected key leaves holder unchanged.
            require(!holder.b.containsKey(secondary)) {
                "Key $secondary was used multiple times "
            }
            // After this branch the key is absent from holder.a and present in holder.b, mapped to
            // entry.
            holder.a.remove(secondary)
            val entry = tertiary as b1.g_2
            holder.b.put(secondary, entry)
            v.j_2(entry, holder, secondary)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kinds 0, 1 and 7 only check that p1 is a DisposableEffectScope; the result depends on the captured
        // values alone.
        0 -> {
            // The cast makes a wrong argument type fail with ClassCastException before any
            // registration happens.
            p1 as DisposableEffectScope
            createResult()
        }
        1 -> {
            p1 as DisposableEffectScope
            createResult()
        }
        2 -> {
            // Optional states fall back to 1.0f and a1_2.b
            val target = (p1 as e0_2) as t0_2
            val firstState = primary as State<Any?>?
            target.a(if (firstState != null) (firstState.value as Number).toFloat() else 1.0f)

            val scaleState = secondary as State<Any?>?
            target.k(if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f)
            // The same scaleState value feeds both k and l, so they get equal values: a state
            // holding 2 yields 2.0f for both, and a null state yields 1.0f for both.
            target.l(if (scaleState != null) (scaleState.value as Number).toFloat() else 1.0f)

            // A null originState passes a1_2.b to u instead of a float default.
            val originState = tertiary as State<Any?>?
            target.u(if (originState != null) (originState.value as a1_2).a else a1_2.b)

            Unit
        }
        3 -> {
            // Picks a value by ordinal, falling back to the other source, then to a1_2.b
            val selected = when ((p1 as s0_2).ordinal) {
                // Ordinal 0 prefers secondary's value over tertiary's, ordinal 2 the reverse, and
                // ordinal 1 takes primary as is; any other ordinal throws NoWhenBranchMatchedException.
                0 -> (secondary as c1_2).a.c?.let { a1_2(it.b) }
                    ?: (tertiary as d1_2).a.c?.let { a1_2(it.b) }
                // Ordinal 1 uses no fallback, so primary alone decides, and a null primary still
                // reaches the default below.
                1 -> primary as a1_2?
                2 -> (tertiary as d1_2).a.c?.let { a1_2(it.b) }
                    ?: (secondary as c1_2).a.c?.let { a1_2(it.b) }
                else -> throw NoWhenBranchMatchedException()
            }
            // Every branch's result is re-wrapped, so a null selection becomes a1_2(a1_2.b). This
            // happens, for example, with ordinal 0 when both c fields are null.
            a1_2(selected?.a ?: a1_2.b)
        }
        4 -> {
            // Kinds 4 to 6 delegate placement to the u0_2 overload and always return Unit.
            invoke(p1 as u0_2)
            Unit
        }
        5 -> {
            invoke(p1 as u0_2)
            Unit
        }
        6 -> {
            invoke(p1 as u0_2)
            Unit
        }
        7 -> {
            p1 as DisposableEffectScope
            createResult()
        }
        8 -> {
            val node = p1 as h1.f_2
            // Nodes whose G is false are skipped together with their descendants, so nothing in
            // that subtree is offered the session.
            if (!node.G) {
                TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
            } else {
                if (node.I != null) {
                    r7.a_2.l0("DragAndDropTarget self reference must be null at the start of a drag and drop session")
                    throw NullPointerException()
                }
                val target = x0_2.O.invoke(primary as h1.b_2) as h1.d_2?
                node.I = target
                val accepted = target != null
                // Only accepting nodes are added to the manager's b collection, which kind 9 later
                // checks for membership.
                if (accepted) {
                    val owner = v0_2.H(secondary as h1.f_2) as z_2
                    (owner.getDragAndDropManager() as r1_2).b.add(node)
                }
                val anyAccepted = tertiary as Ref.BooleanRef
                // OR keeps element true once any node has accepted, whatever later nodes return.
                anyAccepted.element = anyAccepted.element || accepted
                TraverseDescendantsAction.ContinueTraversal
            }
        }
        9 -> {
            // Stops at the first registered node that contains the event position
            val listNode = p1 as w1_2
            val node = listNode as h1.f_2
            val owner = v0_2.H(secondary as h1.f_2) as z_2
            val dragAndDropManager = owner.getDragAndDropManager() as r1_2
            // The && short-circuits, so the l_2.i position test runs only for nodes already in the
            // manager's collection.
            val match = dragAndDropManager.b.contains(node) &&
                (tertiary as h1.b_2).let { l_2.i(node, e3_2.i(it.a.x, it.a.y)) }
            if (match) {
                (primary as Ref.ObjectRef<Any?>).element = listNode
                TraverseDescendantsAction.CancelTraversal
            } else TraverseDescendantsAction.ContinueTraversal
        }
        10 -> {
            val focusNode = p1 as n_2
            when {
                // Order matters: if both S checks would succeed, the first returns false and no
                // exception is thrown.
                ua.a_2.S(focusNode, primary as n_2) -> false
                ua.a_2.S(focusNode, (secondary as androidx.compose.ui.focus.a_2).d_3) ->
                    throw IllegalStateException("Focus search landed at the root.")
                else -> (tertiary as (n_2) -> Boolean)(focusNode)
            }
        }
        11 -> {
            // Forwards the state to the optional callback for its type
            val result = p1 as j_2
            // A state that is none of the three types, or whose matching callback is null, is
            // dropped without any call.
            when (result) {
                is h_2 -> (primary as ((j_2) -> Unit)?)?.invoke(result)
                is i_2 -> (secondary as ((j_2) -> Unit)?)?.invoke(result)
                is x5.g_2 -> (tertiary as ((j_2) -> Unit)?)?.invoke(result)
                else -> {}
            }
            Unit
        }
        12 -> {
            // Replaces the state's q1.b_2 when a replacement is available
            var result = p1 as j_2
            // Without a replacement the incoming state is returned unchanged, and state types
            // other than h_2 and x5.g_2 also pass through as received.
            if (result is h_2) {
                val replacement = primary as q1.b_2?
                if (replacement != null) {
                    result = h_2(replacement)
                }
            } else if (result is x5.g_2) {
                val request = result.b
                // The replacement comes from secondary when the request's c is an h6.m_2 and from
                // tertiary otherwise. The new x5.g_2 keeps the same request.
                val replacement = (if (request.c is h6.m_2) secondary else tertiary) as q1.b_2?
                if (replacement != null) {
                    result = x5.g_2(replacement, request)
                }
            }
            result
        }
        13 -> {
            onCompletion(p1 as Throwable?)
            Unit
        }
        14 -> {
            onCompletion(p1 as Throwable?)
            Unit
        }
        else -> {
            onCompletion(p1 as Throwable?)
            Unit
        }
    }

    fun invoke(placer: u0_2) {
        when (kind) {
            4 -> {
                val content = primary as n0_2
                val placeable = secondary as a2.v0_2
                val scope = tertiary as k0
                if (content.J) {
                    val width = scope.K(content.H)
                    val height = scope.K(content.I)
                    u0_2.f(placer, placeable, width, height)
                } else {
                    placer.d(placeable, scope.K(content.H), scope.K(content.I), 0.0f)
                }
            }
            5 -> {
                val content = primary as b0.o0_2
                val placeable = secondary as a2.v0_2
                val scope = tertiary as k0
                // This mirrors kind 4, but reads L from a b0.o0_2 instead of J from an n0_2.
                if (content.L) {
                    val width = scope.K(content.H)
                    val height = scope.K(content.I)
                    u0_2.f(placer, placeable, width, height)
                } else {
                    placer.d(placeable, scope.K(content.H), scope.K(content.I), 0.0f)
                }
            }
            else -> {
                // Offsets depend on the scope's layout direction
                val placeable = primary as a2.v0_2
                val scope = secondary as k0
                val request = tertiary as r0_2
                // The x offset comes from d using the scope's current layout direction, while the
                // y offset comes from b with no direction argument.
                val offsetX = scope.K(request.H.d(scope.getLayoutDirection()))
                val offsetY = scope.K(request.H.b())
                placer.d(placeable, offsetX, offsetY, 0.0f)
            }
        }
    }

    fun onCompletion(cause: Throwable?) {
        when (kind) {
            13 -> {
                // Removes the pre-draw listener from the observer
                val owner = primary as i6.e_2
                val viewTreeObserver = secondary as ViewTreeObserver
                val cleanupListener = tertiary as i6.h_2
                // A dead observer was merged into the view's current one, which then holds the
                // listener.
                val observer = if (viewTreeObserver.isAlive) viewTreeObserver else owner.view.viewTreeObserver
                // ViewTreeObserver methods throw IllegalStateException once isAlive is false,
                // which is why the view's current observer is used in that case.
                observer.removeOnPreDrawListener(cleanupListener)
            }
            14 -> {
                if (primary !== vb.e_2.l) {
                    val handler = (secondary as vb.c_2).v
                    android.support.v4.media.c_2.u(tertiary)
                    throw NullPointerException()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val handler = primary as (Any?) -> Unit
                val context = tertiary as kotlin.coroutines.CoroutineContext
                // Only a non-null throwable returned by e3_2.y is passed to g0 with the captured
                // context. A null result ends the call with nothing more done.
                val failure = e3_2.y(handler, secondary, null)
                if (failure != null) {
                    ab.f_2.g0(context, failure)
                }
            }
        }
    }
}
