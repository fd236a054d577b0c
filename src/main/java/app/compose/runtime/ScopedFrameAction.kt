/*
 * Reads its argument as a Number converted to Long, passes the ref's current element to ua.a_2.l0,
 * then to ua.a_2.H0 with the stored values, and returns Unit.
 */
package app.compose.runtime

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ScopedFrameAction(
    val ref: Ref.ObjectRef<Any?>,
    val scale: Float,
    val anchor: i_2,
    val node: n_2,
    val callback: (Any?) -> Any?
    ) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val nanos = (p1 as Number).toLong()
        val current = ref.element
        ua.a_2.l0(current)
        ua.a_2.H0(current as l_2, nanos, scale, anchor, node, callback)
        return Unit
    }
}
