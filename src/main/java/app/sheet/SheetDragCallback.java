/*
 * Drives a drag helper for a bottom sheet by reading and updating fields of the shared
 * BottomSheetBehavior. tryCaptureView decides whether a drag starts. The clamp methods keep the
 * view at its current left and between x() and M or A. Each new top goes to v, and onViewReleased
 * picks a state number and offset that it hands to H.
 */
package app.sheet;

import android.view.View;

import androidx.core.math.MathUtils;

import java.lang.ref.Reference;

import app.widget.DragCallback;

public final class SheetDragCallback extends DragCallback {

    public final BottomSheetBehavior behavior;

    public SheetDragCallback(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * Makes the same M-or-A choice as the clamp's upper limit in clampViewPositionVertical.
     */
    @Override
    public final int getViewVerticalDragRange() {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        if (bottomSheetBehavior.C) {
            return bottomSheetBehavior.M;
        }
        return bottomSheetBehavior.A;
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        // Only drag state 1 reaches D(1), and only while E is set.
        if (state == 1) {
            BottomSheetBehavior bottomSheetBehavior = this.behavior;
            if (bottomSheetBehavior.E) {
                bottomSheetBehavior.D(1);
            }
        }
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        this.behavior.v(top);
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        // Choose the settle state and offset from the fling direction and the current position
        boolean shouldHide;
        int targetOffset;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // 6 stays the result in every branch that sets only targetOffset.
        int targetState = 6;
        // A negative yVelocity is an upward fling, since screen y grows downward. With b unset, a
        // top at or above y goes to x() with state 3, and otherwise to y with state 6. With b set,
        // it goes to the x field with state 3.
        if (yVelocity < 0.0f) {
            if (!bottomSheetBehavior.b) {
                int top = view.getTop();
                targetOffset = bottomSheetBehavior.y;
                if (top <= targetOffset) {
                    targetOffset = bottomSheetBehavior.x();
                    targetState = 3;
                }
            } else {
                targetOffset = bottomSheetBehavior.x;
                targetState = 3;
            }
        } else {
            // This path is taken only when C is set and G accepts the release. A mostly vertical
            // fling faster than 500 hides at once. Otherwise the sheet hides when top is past the
            // midpoint of x() and M: for example, x()=100 and M=1000 give 550, so a top of 600
            // ends at M with state 5.
            if (bottomSheetBehavior.C && bottomSheetBehavior.G(view, yVelocity)) {
                if (Math.abs(xVelocity) < Math.abs(yVelocity) && yVelocity > 500.0f) {
                    shouldHide = true;
                } else {
                    int top = view.getTop();
                    int hiddenOffset = bottomSheetBehavior.M;
                    shouldHide = top > (bottomSheetBehavior.x() + hiddenOffset) / 2;
                }
                if (shouldHide) {
                    targetOffset = bottomSheetBehavior.M;
                    targetState = 5;
                } else if (bottomSheetBehavior.b) {
                    targetOffset = bottomSheetBehavior.x;
                    targetState = 3;
                } else if (Math.abs(view.getTop() - bottomSheetBehavior.x()) < Math.abs(view.getTop() - bottomSheetBehavior.y)) {
                    targetOffset = bottomSheetBehavior.x();
                    targetState = 3;
                } else {
                    targetOffset = bottomSheetBehavior.y;
                }
            } else if (yVelocity == 0.0f || Math.abs(xVelocity) > Math.abs(yVelocity)) {
                int top = view.getTop();
                if (bottomSheetBehavior.b) {
                    // With b set, the nearer of x and A wins, and a tie goes to A with state 4.
                    if (Math.abs(top - bottomSheetBehavior.x) < Math.abs(top - bottomSheetBehavior.A)) {
                        targetOffset = bottomSheetBehavior.x;
                        targetState = 3;
                    } else {
                        targetOffset = bottomSheetBehavior.A;
                        targetState = 4;
                    }
                } else {
                    int halfOffset = bottomSheetBehavior.y;
                    if (top < halfOffset) {
                        // top itself, its distance from 0, is weighed against its distance from A.
                        // For example, with y=500 and A=900, a top of 200 gives 200 < 700 and goes
                        // to x() with state 3.
                        if (top < Math.abs(top - bottomSheetBehavior.A)) {
                            targetOffset = bottomSheetBehavior.x();
                            targetState = 3;
                        } else {
                            targetOffset = bottomSheetBehavior.y;
                        }
                    } else if (Math.abs(top - halfOffset) < Math.abs(top - bottomSheetBehavior.A)) {
                        targetOffset = bottomSheetBehavior.y;
                    } else {
                        targetOffset = bottomSheetBehavior.A;
                        targetState = 4;
                    }
                }
            } else if (!bottomSheetBehavior.b && Math.abs(view.getTop() - bottomSheetBehavior.y) < Math.abs(view.getTop() - bottomSheetBehavior.A)) {
                // A mostly vertical downward release that skips the hide path settles at y with
                // state 6 when b is unset and y is nearer than A; otherwise it settles at A with
                // state 4.
                targetOffset = bottomSheetBehavior.y;
            } else {
                targetOffset = bottomSheetBehavior.A;
                targetState = 4;
            }
        }
        bottomSheetBehavior.H(view, targetState, targetOffset, true);
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        int state = bottomSheetBehavior.F;
        // No capture while F is 1 or T is set.
        if (state == 1) {
            return false;
        }
        if (bottomSheetBehavior.T) {
            return false;
        }
        // In state 3, the pointer matching activePointerId is left to the O child while that child
        // can still scroll up, so the child scrolls first.
        if (state == 3) {
            if (bottomSheetBehavior.activePointerId == pointerId) {
                Reference scrollingChildRef = bottomSheetBehavior.O;
                View scrollingChild = scrollingChildRef != null ? (View) scrollingChildRef.get() : null;
                if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                    return false;
                }
            }
        }
        Reference viewRef = bottomSheetBehavior.N;
        // Otherwise only the view held by N is captured, and a null reference refuses capture.
        return viewRef != null && viewRef.get() == view;
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left) {
        // Returning the current left pins the sheet horizontally.
        return view.getLeft();
    }

    @Override
    public final int clampViewPositionVertical(View view, int top) {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // For example, x()=100 and A=900 with C unset clamp a top of 50 to 100 and a top of 950 to
        // 900.
        return MathUtils.clamp(top, bottomSheetBehavior.x(), bottomSheetBehavior.C ? bottomSheetBehavior.M : bottomSheetBehavior.A);
    }
}
