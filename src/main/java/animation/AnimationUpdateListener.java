/*
 * Copies each frame's animated value into the marker's radius and invalidates the overlay's image
 * view, so the next draw uses the new size.
 */
package animation;

import android.animation.ValueAnimator;

import app.marker.ColorSwatchItem;
import app.marker.MarkerOverlay;

/** Type 4: the animated value is the marker's handle radius (dp). */
public class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MarkerOverlay overlay;
    public final int type;
    public final ColorSwatchItem marker;

    public AnimationUpdateListener(MarkerOverlay overlay, int type, ColorSwatchItem marker) {
        this.overlay = overlay;
        this.type = type;
        this.marker = marker;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator; any other value type throws ClassCastException.
        marker.radius = (Float) animation.getAnimatedValue();
        overlay.imageView.invalidate();
    }
}
