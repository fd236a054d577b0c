/*
 * Packs many unrelated two-argument callbacks into one class: kind picks the branch, and target
 * holds the single captured object, cast to whatever that branch needs. Kinds 5 and 12 forward to
 * the Composer overload, and kinds 6, 7 and 9 pass the changed set to onChanged. There, kind 6
 * records invalidations on a recomposer, kind 7 forwards the set only when one element qualifies,
 * and kind 9 queues the set on an observer. The remaining kinds compute their results inline,
 * ranging from an exit-state predicate and a modifier fold to a coroutine-context count that
 * rejects emissions from a foreign job.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.google.android.gms.internal.play_billing.j3_2
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Recomposer
import s0.h2_2
import app.ui.d1_2
import app.ui.s0_2

// Two-argument lambda whose body is chosen by kind; target is the captured value.
class DispatchingLambda2(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        // Any kind not listed, including 9, falls to the final context-counting branch. The result
        // type differs per kind: Boolean, w2.g_2, Unit, null, Modifier or Int.
        return when (kind) {
            0 -> {
                val initial = arg1 as s0_2
                val current = arg2 as s0_2
                val postExit = s0_2.PostExit
                // This is true only when both the initial and current states are PostExit and
                // target.a.d is false. For example, PostExit paired with any other current state
                // gives false.
                initial == postExit && current == postExit && !(target as d1_2).a.d
            }
            1 -> {
                val offsetX = (arg1 as Number).toFloat()
                val offsetY = (arg2 as Number).toFloat()
                val node = target as y.n1_2
                // Passes node.w0() and a y.l1_2 built from the node and both offsets to ab.f_2.m0,
                // then returns true whatever that call does.
                ab.f_2.m0(node.w0(), null, 0, y.l1_2(node, offsetX, offsetY, null), 3)
                true
            }
            2 -> {
                val size = (arg1 as w2.i_2).a
                val direction = arg2 as w2.j_2
                // The first argument to target.a is always zero, so only the size and layout
                // direction vary between calls.
                val offset = (target as e1.f_2).a(0L, size, direction)
                w2.g_2(offset)
            }
            3 -> {
                val index = (arg2 as Number).toInt()
                val state = target as d0.l0
                // The page returned by j for the index is handed to r.g of the same state. arg1 is
                // not read in this branch.
                val page = state.j(index)
                state.r.g(page)
                Unit
            }
            4 -> {
                android.support.v4.media.c_2.u(target)
                null
            }
            5 -> {
                invoke(arg1 as Composer, (arg2 as Number).toInt())
                Unit
            }
            6 -> {
                onChanged(arg1 as Set<*>)
                Unit
            }
            7 -> {
                onChanged(arg1 as Set<*>)
                Unit
            }
            // Only arg1 reaches the captured function, and arg2 is dropped.
            8 -> {
                (target as Function1<Any?, Any?>).invoke(arg1)
                Unit
            }
            9 -> {
                onChanged(arg1 as Set<*>)
                Unit
            }
            10 -> {
                val accumulated = arg1 as Modifier
                var element: Modifier = arg2 as Modifier.Element
                // An e1.h_2 element is replaced by what ua.e_2.Y returns for this composer and the
                // modifier its r factory builds. Any other element is chained unchanged, so
                // folding [a, b] from Modifier yields Modifier.then(a).then(b).
                if (element is e1.h_2) {
                    val factory = element.r as Function3<Modifier, Composer, Int, Modifier>
                    val composer = target as Composer
                    element = ua.e_2.Y(composer, factory.invoke(Modifier, composer, 0))
                }
                accumulated.then(element)
            }
            11 -> {
                val canvas = arg1 as l1.t_2
                val parentLayer = arg2 as o1.a_2
                val coordinator = target as c2.b1_2
                var skipped = true
                // The block runs through the snapshot observer only when coordinator.F.G() is
                // true. As a result, X ends up true exactly when G() returned false.
                if (coordinator.F.G()) {
                    val snapshotObserver = (j3_2.P(coordinator.F) as d2.z_2).snapshotObserver
                    snapshotObserver.a(coordinator, c2.x0_2.v, x.q_2(coordinator, canvas, parentLayer, 5))
                    skipped = false
                }
                coordinator.X = skipped
                Unit
            }
            12 -> {
                invoke(arg1 as Composer, (arg2 as Number).toInt())
                Unit
            }
            else -> {
                // Counts context elements while checking that emissions stay within the collector's job.
                var count = (arg1 as Number).toInt()
                val element = arg2 as ab.g_2
                val key = element.key
                // The collector's context is looked up with the incoming element's own key, so
                // each element is compared with its counterpart.
                val collectElement = (target as xb.t_2).v.J(key)
                if (key === tb.u0_2.u) {
                    val collectJob = collectElement as tb.v0_2?
                    var emissionParent: tb.v0_2? = null
                    var job: tb.v0_2? = element as tb.v0_2
                    // The walk climbs from the emitting job through its parents and stops at the
                    // collector's job or at the first job that is not a yb.r_2. Running past the
                    // top leaves null.
                    while (job != null) {
                        if (job === collectJob || job !is yb.r_2) {
                            emissionParent = job
                            break
                        }
                        job = job.parent
                    }
                    // A chain that ends at a different job, or at null while the collector has a
                    // job, throws. When both are null the check passes, but nothing is counted.
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParent + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    if (collectJob != null) {
                        count++
                    }
                } else if (element !== collectElement) {
                    // A differing element sets the count to Int.MIN_VALUE, and later matches only
                    // add to that. For example, two more matches give Int.MIN_VALUE + 2.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                count
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun invoke(composer: Composer, changed: Int) {
        // Both branches call P() and return early when the low two bits of changed equal 2 and A()
        // is true. Otherwise, kind 5 calls target with a changed value of 0, and any other kind
        // treats target as an AbstractComposeView and calls its Content.
        when (kind) {
            5 -> {
                if ((changed and 3) == 2) {
                    val impl = composer as s0.p_2
                    if (impl.A()) {
                        impl.P()
                        return
                    }
                }
                (target as Function2<Composer, Int, Any?>).invoke(composer, 0)
            }
            else -> {
                if ((changed and 3) == 2) {
                    val impl = composer as s0.p_2
                    if (impl.A()) {
                        impl.P()
                        return
                    }
                }
                (target as AbstractComposeView).Content(composer, 0)
            }
        }
    }

    fun onChanged(set: Set<*>) {
        when (kind) {
            6 -> {
                val recomposer = target as h2_2
                var continuation: ab.d_2? = null
                // Invalidations are gathered while holding recomposer.b, and only when the state
                // compares at or above Idle. The continuation from v() is resumed after the lock
                // is released, so its work never runs under the lock.
                synchronized(recomposer.b) {
                    if ((recomposer.r.value as Recomposer.State).compareTo(Recomposer.State.Idle) >= 0) {
                        val invalidations = recomposer.g
                        // For a u0.g_2 set, the loop reads the metadata array a and element array
                        // b of its u field directly.
                        if (set is u0.g_2) {
                            val scatterSet = set.u
                            val elements = scatterSet.b
                            val metadata = scatterSet.a
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                // Walks the occupied slots of each metadata group.
                                var i = 0
                                while (true) {
                                    var slot = metadata[i]
                                    // Each byte of a metadata word describes one slot, and a byte
                                    // below 128 marks an occupied slot whose element sits at index
                                    // i * 8 + j. The mask test skips any word in which every byte
                                    // has its high bit set and its lowest bit clear, since none of
                                    // those bytes can pass the below-128 check.
                                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // slotCount is 8 for every word before lastIndex and 7 for
                                        // the word at lastIndex. With metadata of size 4,
                                        // lastIndex is 2, so words 0 and 1 scan 8 slots and word 2
                                        // scans 7, after which the loop ends.
                                        val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until slotCount) {
                                            if ((slot and 0xffL) < 128L) {
                                                val element = elements[(i shl 3) + j]
                                                // A c1.g0_2 element is recorded only when its c(1)
                                                // is true, while any other element is recorded as
                                                // is.
                                                if (element !is c1.g0_2 || element.c(1)) {
                                                    invalidations.d(element)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        if (slotCount != 8) {
                                            break
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break
                                    }
                                    i++
                                }
                            }
                        } else {
                            for (element in set) {
                                if (element is c1.g0_2 && !element.c(1)) {
                                    continue
                                }
                                invalidations.d(element)
                            }
                        }
                        // v() is only reached when the state check passes. Otherwise continuation
                        // stays null and nothing is resumed.
                        continuation = recomposer.v()
                    }
                }
                continuation?.resumeWith(Unit)
            }
            7 -> {
                var found = false
                if (set is u0.g_2) {
                    val scatterSet = set.u
                    val elements = scatterSet.b
                    val metadata = scatterSet.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        // Walks the occupied slots of each metadata group.
                        var i = 0
                        scan@ while (true) {
                            var slot = metadata[i]
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until slotCount) {
                                    if ((slot and 0xffL) < 128L) {
                                        val element = elements[(i shl 3) + j]
                                        // The scan stops at the first element that is not a
                                        // c1.g0_2 or whose c(4) is true.
                                        if (element !is c1.g0_2 || element.c(4)) {
                                            found = true
                                            break@scan
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                } else {
                    for (element in set) {
                        if (element !is c1.g0_2 || element.c(4)) {
                            found = true
                            break
                        }
                    }
                }
                // The whole set, not only the qualifying element, is handed to target.o. An empty
                // set never qualifies.
                if (found) {
                    (target as vb.g_2).o(set)
                }
            }
            else -> {
                val observer = target as c1.z_2
                while (true) {
                    val pending = observer.b
                    val previous = pending.get()
                    // The pending value grows from null to the set itself, then to a list. A
                    // second notification turns set A into listOf(A, B), and a third passes
                    // listOf(C) with the existing list to xa.r_2.n2.
                    val updated: Any? = if (previous == null) {
                        set
                    } else if (previous is Set<*>) {
                        listOf(previous, set)
                    } else {
                        // Any other stored type makes this call B with a message and then throw
                        // NullPointerException.
                        if (previous !is List<*>) {
                            com.google.android.gms.internal.measurement.j3_2.B("Unexpected notification")
                            throw NullPointerException()
                        }
                        xa.r_2.n2(listOf(set), previous)
                    }
                    // Retries the swap while the reference still holds the value read above.
                    while (true) {
                        val swapped: Boolean
                        if (pending.compareAndSet(previous, updated)) {
                            swapped = true
                        } else {
                            if (pending.get() === previous) {
                                continue
                            }
                            // If another thread stored a different value, the inner loop exits and
                            // the outer loop reads again, rebuilding updated from the newer value.
                            swapped = false
                        }
                        if (swapped) {
                            // After a successful swap, observer.a is invoked with a fresh w.k0
                            // only when c1.z_2.a(observer) returns true.
                            if (c1.z_2.a(observer)) {
                                observer.a.invoke(w.k0(observer, 17))
                            }
                            return
                        }
                        break
                    }
                }
            }
        }
    }
}
