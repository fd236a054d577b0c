// Stand-in for Material's BottomSheetBehavior internals (private or package-private in the served 1.9.0) as
// app.sheet.SheetDragCallback drives them: hideable C, parentHeight M, collapsedOffset A, draggable E,
// fitToContents b, halfExpandedOffset y, fitToContentsOffset x, state F, touchingScrollingChild T,
// activePointerId, nestedScrollingChildRef O, viewRef N. Neutral bodies.
package app.sheet

import android.view.View
import java.lang.ref.WeakReference

open class BottomSheetBehavior {
    @JvmField var C = false
    @JvmField var M = 0
    @JvmField var A = 0
    @JvmField var E = false
    @JvmField var b = false
    @JvmField var y = 0
    @JvmField var x = 0
    @JvmField var F = 4
    @JvmField var T = false
    @JvmField var activePointerId = -1
    @JvmField var O: WeakReference<View>? = null
    @JvmField var N: WeakReference<View>? = null

    /** setStateInternal. */
    open fun D(state: Int) {}

    /** dispatchOnSlide. */
    open fun v(top: Int) {}

    /** getExpandedOffset. */
    open fun x(): Int = 0

    /** shouldHide. */
    open fun G(child: View, yVelocity: Float): Boolean = false

    /** startSettling. */
    open fun H(child: View, state: Int, top: Int, settleFromViewDragHelper: Boolean) {}
}
