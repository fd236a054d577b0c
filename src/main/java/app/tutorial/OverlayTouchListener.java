/*
 * Passes every touch on a tutorial view to the overlay's shared gesture detector and always
 * reports it consumed. The type changes nothing, since both branches do the same.
 */
package app.tutorial;

import android.view.MotionEvent;
import android.view.View;

public final class OverlayTouchListener implements View.OnTouchListener {
    public final int type;
    public final TutorialOverlay overlay;

    public OverlayTouchListener(TutorialOverlay tutorialOverlay, int type) {
        this.type = type;
        this.overlay = tutorialOverlay;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                this.overlay.gestureDetector.onTouchEvent(motionEvent);
                return true;
            default:
                this.overlay.gestureDetector.onTouchEvent(motionEvent);
                return true;
        }
    }
}
