package tasks;

import app.tutorial.TutorialOverlay;

/** Kind 19: posted by showTutorial once the overlay is attached; shows the current (first) step. */
public final class TutorialRunnable implements Runnable {
    public final TutorialOverlay overlay;
    public final int kind;

    public TutorialRunnable(TutorialOverlay overlay, int kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public void run() {
        overlay.movingForward = true;
        overlay.showStep(overlay.container, overlay.overlayView, TutorialOverlay.steps.get(overlay.stepIndex));
    }
}
