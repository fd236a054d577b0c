/*
 * Measures a pinch as the straight-line distance between pointers 0 and 1 of a motion event, so
 * the event must carry at least two pointers.
 */
package touch;

import android.view.MotionEvent;

public class TouchMath {

    /** Distance between the first two pointers. */
    public static float getPinchDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
