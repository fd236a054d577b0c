/*
 * Applies each frame of a level animation to the ruler view, then invalidates the view so the new
 * values are drawn. Kind 0 expects a single Integer value, the radius. Any other kind expects the
 * named properties propX and propY as Integers and propScale as a Float, and a value of another
 * type throws ClassCastException.
 */
package ruler;

import android.animation.ValueAnimator;

import com.velvovik.millimeter.RulerActivity;

/** Level animations: kind 0 grows the level disc, kind 1 moves and scales the flipped label. */
public final class RulerAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RulerActivity activity;
    public final int kind;

    public RulerAnimatorUpdateListener(RulerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 0) {
            activity.rulerView.pivotRadius = (Integer) animation.getAnimatedValue();
        } else {
            activity.rulerView.offsetX = (Integer) animation.getAnimatedValue("propX");
            activity.rulerView.offsetY = (Integer) animation.getAnimatedValue("propY");
            activity.rulerView.labelScale = (Float) animation.getAnimatedValue("propScale");
        }
        activity.rulerView.invalidate();
    }
}
