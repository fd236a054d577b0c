/*
 * Base for frame drawables, holding a face tracker and two control points that default to (0,0)
 * and (1,1).
 */
package shape;

import android.graphics.PointF;

import java.util.ArrayList;

import app.face.FaceTracker;

/** Base of the frame drawables: intrinsic size and the normalised "controls" points. */
public class OverlayDrawable {
    public final FaceTracker tracker = new FaceTracker();
    public final PointF[] controls = {new PointF(0f, 0f), new PointF(1f, 1f)};

    public void setControls(ArrayList list) {
        // A null list or one with fewer than two points leaves the controls unchanged. Otherwise
        // only the first two entries are copied, into new PointF objects.
        if (list == null || list.size() < 2) {
            return;
        }
        controls[0] = new PointF(((PointF) list.get(0)).x, ((PointF) list.get(0)).y);
        controls[1] = new PointF(((PointF) list.get(1)).x, ((PointF) list.get(1)).y);
    }
}
