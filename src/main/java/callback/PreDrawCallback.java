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
        TutorialOverlay o = this.overlay;
        if (o.showingSubSteps && o.subSteps.isEmpty() && o.topDescription.getChildCount() > 0) {
            TutorialOverlay.collectVisibleTags(o.topDescription, o.subSteps);
            if (!o.subSteps.isEmpty()) {
                if (o.subStepView.getParent() == null) {
                    o.container.addView(o.subStepView);
                }
                o.jumpToLastSubStep = !o.movingForward;
            }
        }
        View text = o.bottomDescription.getChildAt(0);
        if (text != null && o.subStepView.getParent() != null) {
            o.subStepView.setTextRect(TutorialOverlay.getRectRelativeTo(o.subStepView, text));
        }
        return true;
    }
}
