/*
 * Forwards its stored key, content node, block and changed mask, together with the caller's
 * composer handle, to keyed content rendering.
 */
package app.coroutine

import callback.InitCallback
import compose.KeyedComposables
import kotlin.jvm.internal.Lambda
import layout.ContentNode
import runtime.ComposerHandle

class RetainedCallLambda(
    @JvmField val key: Long,
    @JvmField val content: ContentNode,
    @JvmField val block: Function2<*, *, *>,
    @JvmField val changed: Int
) : Lambda<Unit>(2), Function2<ComposerHandle, Int, Unit> {
    override fun invoke(p1: ComposerHandle, p2: Int) {
        // Bit 0 is set before the mask is updated, so a changed value of 4 is passed on as 5.
        KeyedComposables.keyedContent(key, content, block, p1, InitCallback.updateChangedFlags(changed or 1))
    }
}
