// Stand-in for customview's ViewDragHelper.Callback in the shorter form app.sheet.SheetDragCallback overrides.
package app.widget

import android.view.View

/**
 * Mirrors ViewDragHelper.Callback with the same zero defaults, but getViewVerticalDragRange takes
 * no child view and onViewPositionChanged gets no dx or dy.
 */
abstract class DragCallback {
    open fun getViewVerticalDragRange(): Int = 0

    open fun onViewDragStateChanged(state: Int) {}

    open fun onViewPositionChanged(view: View, left: Int, top: Int) {}

    open fun onViewReleased(view: View, xVelocity: Float, yVelocity: Float) {}

    abstract fun tryCaptureView(view: View, pointerId: Int): Boolean

    open fun clampViewPositionHorizontal(view: View, left: Int): Int = 0

    open fun clampViewPositionVertical(view: View, top: Int): Int = 0
}
