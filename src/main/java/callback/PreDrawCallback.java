package callback;

import android.view.View;
import android.view.ViewTreeObserver;

import app.tutorial.TutorialOverlay;

/**
 * Kind 3: the overlay's pre-draw hook. Once a step's layout is inflated into the top description,
 * its tagged views become the sub-steps (shown through subStepView); the connector of subStepView
 * ends at the step text. Always lets the frame draw.
 */
public final class PreDrawCallback implements ViewTreeObserver.OnPreDrawListener {
    public final TutorialOverlay overlay;
    public final int kind;

    public PreDrawCallback(TutorialOverlay overlay, int kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public boolean onPreDraw() {
        if (overlay.showingSubSteps && overlay.subSteps.isEmpty() && overlay.topDescription.getChildCount() > 0) {
            TutorialOverlay.collectVisibleTags(overlay.topDescription, overlay.subSteps);
            if (!overlay.subSteps.isEmpty()) {
                if (overlay.subStepView.getParent() == null) {
                    overlay.container.addView(overlay.subStepView);
                }
                overlay.jumpToLastSubStep = !overlay.movingForward;
            }
        }
        View text = overlay.bottomDescription.getChildAt(0);
        if (text != null && overlay.subStepView.getParent() != null) {
            overlay.subStepView.setTextRect(TutorialOverlay.getRectRelativeTo(overlay.subStepView, text));
        }
        return true;
    }
}
