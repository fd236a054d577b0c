package app.marker;

import android.graphics.Matrix;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.face.FaceTracker;

/**
 * One try-on frame on the picture. Handles 0 and 1 are the eye points (in the coordinates of the tracker's
 * frameWidth x frameHeight picture); 2 (the colour dot) and 3 (the move handle below the eyes) follow from them.
 * The frame drawable is fitted so that its pupil points fall on handles 0 and 1.
 */
public class ColorSwatchItem {
    public final ArrayList<PointF> handles = new ArrayList<>(Arrays.asList(new PointF(), new PointF(), new PointF(), new PointF()));
    public PointF[] imagePoints = {new PointF(), new PointF()};
    public PointF[] anchors;
    public EyeDrawable eyeDrawable;
    public FaceTracker tracker;
    public int selectedHandle = -1;
    public boolean enabled = true;
    public boolean active = true;
    public boolean showHandles;
    public float radius;
    public int color = 0xFFFFFFFF;
    public final List pending = new ArrayList();

    public void setEyeDrawable(EyeDrawable d) {
        eyeDrawable = d;
        anchors = d.controls;
        update();
    }

    /** Picture point (eye coordinates) to the drawn bitmap's pixels. */
    public PointF imageToView(PointF p) {
        return scale(p, true);
    }

    public PointF viewToImage(PointF p) {
        return scale(p, false);
    }

    PointF scale(PointF p, boolean toView) {
        if (tracker == null || tracker.width <= 0 || tracker.height <= 0 || tracker.frameWidth <= 0 || tracker.frameHeight <= 0) {
            return new PointF(p.x, p.y);
        }
        float sx = (float) tracker.width / tracker.frameWidth;
        float sy = (float) tracker.height / tracker.frameHeight;
        return toView ? new PointF(p.x * sx, p.y * sy) : new PointF(p.x / sx, p.y / sy);
    }

    public PointF handleAt(int i) {
        return imageToView(handles.get(i));
    }

    /** p is in bitmap pixels. Eye handles move on their own; the move handle carries the whole frame. */
    public void setHandle(int i, PointF p) {
        PointF target = viewToImage(p);
        if (i == 0 || i == 1) {
            handles.set(i, target);
        } else if (i == 3) {
            PointF delta = imageToView(new PointF(target.x - handles.get(3).x, target.y - handles.get(3).y));
            translate(delta.x, delta.y);
        }
        update();
    }

    public boolean isHandleSelectable(int i) {
        return i >= 0 && i < handles.size();
    }

    /** Moves the frame by a distance in bitmap pixels. */
    public void translate(float dx, float dy) {
        PointF d = viewToImage(new PointF(dx, dy));
        for (PointF h : handles) {
            h.offset(d.x, d.y);
        }
        update();
    }

    /** Frame placement: drawable points (normalised to its viewport) to eye coordinates. */
    Matrix placement() {
        Matrix m = new Matrix();
        float w = eyeDrawable.tracker.width;
        float h = eyeDrawable.tracker.height;
        PointF p0 = eyeDrawable.points[0];
        PointF p1 = eyeDrawable.points[1];
        PointF h0 = handles.get(0);
        PointF h1 = handles.get(1);
        float scale = (float) (Math.hypot(h1.x - h0.x, h1.y - h0.y) / Math.hypot((p1.x - p0.x) * w, (p1.y - p0.y) * h));
        m.setScale(w, h);
        m.postTranslate(-p0.x * w, -p0.y * h);
        m.postScale(scale, scale);
        m.postRotate((float) Math.toDegrees(Math.atan2(h1.y - h0.y, h1.x - h0.x)));
        m.postTranslate(h0.x, h0.y);
        return m;
    }

    static PointF map(Matrix m, float x, float y) {
        float[] pt = {x, y};
        m.mapPoints(pt);
        return new PointF(pt[0], pt[1]);
    }

    /** Bitmap position of a normalised drawable point. */
    public PointF mapPoint(PointF p) {
        return imageToView(map(placement(), p.x, p.y));
    }

    /** Recomputes the frame box and handles 2 and 3; true while a handle of this frame is selected. */
    public boolean update() {
        if (eyeDrawable != null && eyeDrawable.points[0] != null && eyeDrawable.points[1] != null) {
            Matrix m = placement();
            imagePoints = new PointF[]{map(m, anchors[0].x, anchors[0].y), map(m, anchors[1].x, anchors[1].y)};
            handles.set(2, map(m, 0.5f, 0.5f));
            handles.set(3, map(m, 0.5f, 1.0f));
        }
        return selectedHandle >= 0;
    }

    public boolean isReady() {
        return selectedHandle >= 0;
    }
}
