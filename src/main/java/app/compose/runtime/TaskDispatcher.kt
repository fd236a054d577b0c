/*
 * A zero-argument function object whose integer kind, fixed at construction together with target,
 * selects one action that casts target to a kind-specific type and runs against it. invoke
 * computes value-returning kinds itself and sends kinds 1, 2, 3, 11 and 12 to runBoolean. It sends
 * every other kind, including unlisted ones, to runUnit and then returns Unit. runUnit and
 * runBoolean switch on the same kind again, so a kind must reach the helper whose branch expects
 * it; unmatched kinds land in each helper's else branch. Nothing mutable is held here; all effects
 * happen on the target.
 */
package app.compose.runtime

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.markers.KMappedMarker
import kotlin.jvm.internal.markers.KMutableList

class TaskDispatcher(val target: Any?, val kind: Int): Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        val unit = Unit
        val owner = target
        when (kind) {
            // Kinds 1, 2, 3, 11 and 12 return runBoolean's result; kind 12 is served by
            // runBoolean's else branch.
            1 -> return runBoolean()
            2 -> return runBoolean()
            3 -> return runBoolean()
            0 -> return ua.a_2.a1((owner as tb.u).j())
            4 -> { runUnit(); return unit }
            6 -> return androidx.compose.foundation.lazy.layout.t0_2(owner as b1.i_2, xa.u.u)
            7 -> { runUnit(); return unit }
            // Kind 8 yields null when target is null, otherwise the State's current value.
            8 -> return (owner as androidx.compose.runtime.State<List<*>>?)?.value
            9 -> return owner as j2.e_2
            10 -> return w2.g_2((owner as w2.h_2).run {
                t7.g_2.c(a, b)
            })
            11 -> return runBoolean()
            12 -> return runBoolean()
            13 -> { runUnit(); return unit }
            14 -> { runUnit(); return unit }
            15 -> return (owner as s0.r1_2).run {
                val b0 = t.b0_2(a.size)
                for (index in a.indices) {
                    val element = a[index] as s0.x0_2
                    // Inside element.run, a and b resolve to the element's own fields, so the key
                    // is element.a alone or, when element.b is non-null, an s0.w0_2 built from
                    // both.
                    val key = element.run {
                        element.b?.let { s0.w0_2(a, element.b) } ?: a
                    }
                    // b0.e returns the slot of an existing key, or a negative number whose bitwise
                    // inverse is the free slot; for example -4 means insert at slot 3.
                    val hashIndex = b0.e(key)
                    val isMiss = hashIndex < 0
                    val oldValue = if (isMiss) null else b0.c[hashIndex]
                    var newValue: Any = element
                    // For elements e1, e2 and e3 sharing one key, e1 is stored alone, e2 turns it
                    // into the list [e1, e2], and e3 is added to the list obtained from ua.e_2.j.
                    if (oldValue != null) {
                        // A first occurrence stores the element itself. Later ones append to a
                        // List value, except a KMappedMarker that is not also KMutableList. Any other value is
                        // combined with the element in a new mutable list.
                        newValue = if (oldValue is List<*> && (oldValue !is KMappedMarker || oldValue is KMutableList)) {
                            val list = ua.e_2.j(oldValue)
                            list.add(newValue)
                            list
                        } else {
                            mutableListOf(oldValue, newValue)
                        }
                    }
                    if (isMiss) {
                        val slot = hashIndex.inv()
                        b0.b[slot] = key
                        b0.c[slot] = newValue
                    } else {
                        b0.c[hashIndex] = newValue
                    }
                }
                // The filled map is wrapped in s0.j1_2 and returned from the run block as kind
                // 15's result.
                s0.j1_2(b0)
            }
            16 -> {
                runUnit(); return unit
            }
            17 -> {
                runUnit(); return unit
            }
            19 -> {
                runUnit(); return unit
            }
            // Kinds 20 and 21 share an inner when that tests kind again: 20 reads c from a w1.d_2,
            // and 21 calls I0() on a w1.g_2.
            20 -> return (when (kind) {
                20 -> (owner as w1.d_2).c
                else -> (owner as w1.g_2).I0()
            })
            21 -> return (when (kind) {
                20 -> (owner as w1.d_2).c
                else -> (owner as w1.g_2).I0()
            })
            22 -> { runUnit(); return unit }
            23 -> { runUnit(); return unit }
            24 -> { runUnit(); return unit }
            25 -> { runUnit(); return unit }
            26 -> { runUnit(); return unit }
            27 -> { runUnit(); return unit }
            else -> { runUnit(); return unit }
        }
    }

    /**
     * Runs the side-effect branch for kind on target; kinds 4, 7, 13, 14, 16, 17, 19 and 22 to 28
     * have their own branches.
     */
    fun runUnit() {
        val owner = target
        when (kind) {
            4 -> (owner as y.n1_2).run {
                val wrapped = v.k1_2(d2.v0_2.p(this, d2.n1_2.f) as w2.b_2)
                val holder = V
                holder.a = z_2(wrapped)
            }

            7 -> (owner as f0.a_2).run {
                // Kind 7 calls c0 with the negation of the target's b0.
                c0.invoke(!b0)
            }

            13 -> (owner as n0.a_2).run {
                // Kind 13 flips the Boolean in D; the cast throws ClassCastException if D holds a
                // non-Boolean.
                D.value = !(D.value as Boolean)
            }

            14 -> (owner as n0.b_2).run {
                d2.v0_2.v(this@run)
            }

            16 -> (owner as s0.h2_2).run {
                // The awaiter is taken and the state checked while holding the lock on b, but
                // resumeWith is called after the lock is released, so it runs without b held.
                val continuation = synchronized(b) {
                    val awaiter = v()
                    // Recomposer.State orders ShutDown before ShuttingDown, so this throws in both
                    // states, with d attached as the exception's cause.
                    if ((r.value as androidx.compose.runtime.Recomposer.State) <= androidx.compose.runtime.Recomposer.State.ShuttingDown) {
                        throw CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                            .also { e2 -> e2.initCause(d) }
                    }
                    awaiter
                }
                // A null awaiter means there is nothing to resume.
                continuation?.resumeWith(Unit)
            }

            17 -> run {
                // The whole drain repeats while c1.z_2.a(owner) returns true.
                do (owner as c1.z_2).run {
                    synchronized(f) {
                        // c guards against re-entry: synchronized is reentrant, so a nested call
                        // on the same thread sees c as true and skips, and finally resets c even
                        // when a callback throws.
                        if (!c) {
                            c = true
                            try {
                                val count = f.w
                                if (count > 0) {
                                    val items = f.u
                                    var index = 0
                                    do {
                                        val entry = items[index] as c1.y_2
                                        val set = entry.g
                                        val keys = set.b
                                        val metadata = set.a
                                        // When metadata has fewer than two words, lastIndex is
                                        // negative and no group is visited.
                                        val lastIndex = metadata.size - 2
                                        if (lastIndex >= 0) {
                                            // Walks the metadata words of the hash set, eight slots per word
                                            var group = 0
                                            while (true) {
                                                var word = metadata[group]
                                                if (word.inv() shl 7 and word and -9187201950435737472L != -9187201950435737472L) {
                                                    // slots is 8 for every group before lastIndex and 7
                                                    // for lastIndex itself, since (group -
                                                    // lastIndex).inv() ushr 31 is 0 for negative
                                                    // differences and 1 for zero; with three metadata
                                                    // words, group 0 visits 8 slots and group 1 visits
                                                    // 7.
                                                    val slots = 8 - (group - lastIndex).inv().ushr(31)
                                                    for (slot in 0 until slots) {
                                                        // A low byte under 128 marks an occupied slot, whose
                                                        // key at (group shl 3) + slot goes to entry.a.
                                                        if (word and 0xffL < 128L) {
                                                            entry.a.invoke(keys[(group shl 3) + slot])
                                                        }
                                                        word = word shr 8
                                                    }
                                                    // Fewer than 8 slots only happens at lastIndex, so
                                                    // scanning stops there.
                                                    if (slots != 8) {
                                                        break
                                                    }
                                                }
                                                if (group == lastIndex) {
                                                    break
                                                }
                                                group++
                                            }
                                        }
                                        // set.e() runs on each entry's set after all of its
                                        // occupied keys were passed to entry.a.
                                        set.e()
                                        index++
                                    } while (index < count)
                                }
                            } finally {
                                c = false
                            }
                        }
                    }
                } while (c1.z_2.a(owner as c1.z_2))
            }

            19 -> (owner as r1.l0).run {
                // Kind 19 advances B by one only while E equals B's current value.
                if (E == B.e()) {
                    B.g(B.e() + 1)
                }
            }

            22 -> (owner as a2.e1_2).a().run {
                val size = u.p().size
                // Work happens only when H differs from the size of u.p(). Then every value in z
                // has d set to true and, unless u.Q.d is set, c2.c0_2.V(u, false, 7) is called.
                if (H != size) {
                    for (entry in z.entries) {
                        (entry.value as a2.w_2).d = true
                    }
                    if (!u.Q.d) {
                        c2.c0_2.V(u, false, 7)
                    }
                }
            }

            23 -> (owner as b2.e_2).run {
                // Kind 23 drains two pairs of parallel vectors, d with e and b with c, where index
                // i of one pairs with index i of the other.
                f = false
                // The set handed to b2.e_2.b is a HashSet, so each collected node gets K0() once
                // even when reached from several entries.
                val set = HashSet<c2.d_2>()
                val count = d.w
                if (count > 0) {
                    var index = 0
                    val items = d.u
                    do {
                        val layoutNode = items[index] as c2.c0_2
                        val value = e.u[index] as b2.c_2
                        val head = layoutNode.P.e
                        // Only entries whose node has G set are passed on.
                        if (head.G) b2.e_2.b(head, value, set)
                        index++
                    } while (index < count)
                }
                // Both pairs of vectors are cleared before K0 runs on the collected nodes.
                d.h()
                e.h()
                val nodes = b
                val nodeCount = nodes.w
                if (nodeCount > 0) {
                    var index = 0
                    val keys = nodes.u
                    do {
                        val key = keys[index] as c2.d_2
                        val value = c.u[index] as b2.c_2
                        if (key.G) b2.e_2.b(key, value, set)
                        index++
                    } while (index < nodeCount)
                }
                nodes.h()
                c.h()
                set.forEach {
                    it.K0()
                }
            }

            // Kind 24 sets Q on r and, when s is non-null, sets N on s.
            24 -> (owner as c2.c0_2).Q.run {
                r.Q = true
                s?.N = true
            }

            25 -> (owner as c2.h0_2).run {
                // Kind 25 brackets its pass with L(o0.o0_2.S) and L(o0.o0_2.T).
                b0.k = 0
                b0.a.v().run {
                    val count = w
                    if (count > 0) {
                        var index = 0
                        val items = u
                        do {
                            (items[index] as c2.c0_2).Q.r.run {
                                // Each child's previous B is saved in A and B is reset to
                                // Int.MAX_VALUE; N is cleared and E moves from 2 to 3.
                                A = B
                                B = Int.MAX_VALUE
                                N = false
                                if (E == 2) {
                                    E = 3
                                }
                            }
                            index++
                        } while (index < count)
                    }
                }
                L(o0.o0_2.S)
                k().o0().m()
                val parent = b0.a
                val children = parent.v()
                val count = children.w
                if (count > 0) {
                    var index = 0
                    val items = children.u
                    do {
                        val child = items[index] as c2.c0_2
                        // Compares the saved A with t() after k().o0().m() ran. For example, a
                        // child saved at A = 3 that now reports t() = Int.MAX_VALUE triggers
                        // parent.M(), parent.A() and j0() on the child.
                        if (child.Q.r.A != child.t()) {
                            parent.M()
                            parent.A()
                            if (child.t() == Int.MAX_VALUE) {
                                child.Q.r.j0()
                            }
                        }
                        index++
                    } while (index < count)
                }
                L(o0.o0_2.T)
            }

            26 -> (owner as c2.j0_2).run {
                a().d(t)
            }

            27 -> (owner as c2.b1_2).I?.T0()

            // Kind 28 treats target as a one-argument function and calls it on c2.b1_2.a0. It then
            // rebuilds a0.P from a0.I.createOutline with L, N and M.
            28 -> (owner as (Any?) -> Any?).run {
                val a0 = c2.b1_2.a0
                invoke(a0)
                a0.P = a0.I.createOutline_Pq9zytI(a0.L, a0.N, a0.M)
            }

            else -> (owner as l7.i_2).javaClass
        }
    }

    /**
     * Returns the Boolean for kinds 1, 2, 3 and 11; every other kind takes the else branch, which
     * expects an i0.k_2.
     */
    fun runBoolean(): Boolean {
        val owner = target
        val result: Boolean = when (kind) {
            1 -> {
                (owner as x.j_2).run {
                    O.invoke()
                    true
                }
            }

            2 -> {
                (owner as x.g0_2).run {
                    // Kind 2 returns true even when c0 is null and nothing runs.
                    c0?.invoke()
                    true
                }
            }

            // Kind 3 looks for the first j1.n_2, first along start.u and its delegates and then
            // among its descendants, considering only nodes whose w_3 has bit 0x400 set.
            3 -> {
                val start = owner as x.s0_2
                var current: e1.l_2? = start.u
                var delegates: u0.e_2<e1.l_2>? = null
                var found: j1.n_2? = null
                // The node itself and its delegates are searched first
                while (true) {
                    val node = current ?: break
                    if (node is j1.n_2) {
                        found = node
                        break
                    }
                    // One matching delegate replaces current and the loop restarts on it. A second
                    // or later match pushes current, at most once, and each further delegate onto
                    // delegates for later.
                    if ((node.w_3 and 0x400) != 0 && node is c2.j_2) {
                        var delegate = node.I
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.w_3 and 0x400) != 0) {
                                if (++count == 1) {
                                    current = delegate
                                } else {
                                    if (delegates == null) delegates = u0.e_2(arrayOfNulls<e1.l_2>(16))
                                    val pushed = current
                                    if (pushed != null) {
                                        delegates.b(pushed)
                                        current = null
                                    }
                                    delegates.b(delegate)
                                }
                            }
                            delegate = delegate.z
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    // Takes the next node from delegates through d2.v0_2.f; a null result ends the
                    // loop through the elvis break.
                    current = d2.v0_2.f(delegates)
                }
                // Then the children are searched
                if (found == null) {
                    val self = start.u
                    // Throws IllegalStateException when start.u is not attached, meaning G is
                    // false.
                    check(self.G) { "visitChildren called on an unattached node" }
                    val branches = u0.e_2(arrayOfNulls<e1.l_2>(16))
                    val child = self.z
                    // With no child in z, d2.v0_2.c fills branches from self instead.
                    if (child == null) {
                        d2.v0_2.c(branches, self)
                    } else {
                        branches.b(child)
                    }
                    search@ while (branches.m()) {
                        // branches is read from its end, so the most recently added branch is
                        // searched first.
                        var next: e1.l_2? = branches.o(branches.w - 1)
                        // A node whose x_3 lacks bit 0x400 is not searched along its chain;
                        // d2.v0_2.c is called on it instead.
                        if ((next!!.x_3 and 0x400) == 0) {
                            d2.v0_2.c(branches, next)
                            continue
                        }
                        while (next != null) {
                            if ((next.w_3 and 0x400) != 0) {
                                var stack: u0.e_2<e1.l_2>? = null
                                var candidate: e1.l_2? = next
                                while (candidate != null) {
                                    if (candidate is j1.n_2) {
                                        found = candidate
                                        break@search
                                    }
                                    if ((candidate.w_3 and 0x400) != 0 && candidate is c2.j_2) {
                                        var delegate = candidate.I
                                        var count = 0
                                        while (delegate != null) {
                                            if ((delegate.w_3 and 0x400) != 0) {
                                                if (++count == 1) {
                                                    candidate = delegate
                                                } else {
                                                    if (stack == null) stack = u0.e_2(arrayOfNulls<e1.l_2>(16))
                                                    val pushed = candidate
                                                    if (pushed != null) {
                                                        stack.b(pushed)
                                                        candidate = null
                                                    }
                                                    stack.b(delegate)
                                                }
                                            }
                                            delegate = delegate.z
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    candidate = d2.v0_2.f(stack)
                                }
                                // Only the first node of a chain that has bit 0x400 is searched;
                                // the rest of that chain is skipped.
                                break
                            }
                            next = next.z
                        }
                    }
                }
                val match = found
                // No match returns false; otherwise I0().a picks between ua.a_2.R1 and
                // ua.a_2.S0(match, 7, o0.o0_2.I).
                when {
                    match == null -> false
                    match.I0().a -> ua.a_2.R1(match)
                    else -> ua.a_2.S0(match, 7, o0.o0_2.I)
                }
            }

            // Kind 11 clears W, then calls x, w and v from d2.v0_2 in that order and returns true;
            // the else branch does the same with S on an i0.k_2.
            11 -> {
                (owner as i0.h_2).run {
                    W = null
                    d2.v0_2.x(this)
                    d2.v0_2.w(this)
                    d2.v0_2.v(this)
                    true
                }
            }

            else -> {
                (owner as i0.k_2).run {
                    S = null
                    d2.v0_2.x(this@run)
                    d2.v0_2.w(this@run)
                    d2.v0_2.v(this@run)
                    true
                }
            }
        }
        return result
    }
}
