/*
 * Sets a marker's showHandles flag at one end of an animation and invalidates the overlay's image
 * view so the change appears. The showing flag fixes the direction for each instance.
 */
package app.marker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Shows a marker's handles when a fade-in starts and hides them when a fade-out ends. */
public class MarkerAnimationListener extends AnimatorListenerAdapter {
    public final MarkerOverlay overlay;
    public final ColorSwatchItem marker;
    public final boolean showing;

    public MarkerAnimationListener(MarkerOverlay overlay, ColorSwatchItem marker, boolean showing) {
        this.overlay = overlay;
        this.marker = marker;
        this.showing = showing;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (showing) {
            marker.showHandles = true;
            overlay.imageView.invalidate();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hiding waits for the end, so the handles stay drawn through the whole fade-out.
        if (!showing) {
            marker.showHandles = false;
            overlay.imageView.invalidate();
        }
    }
}
