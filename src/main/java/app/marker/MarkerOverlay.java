/*
 * Lays markers over a ZoomableImageView, draws them and turns touches into marker edits. onTouch
 * runs first: it grabs a nearby handle, or starts moving the whole first marker when the finger
 * lands inside the box its handles span, tracking progress in touchState and lastPoint. Other
 * touches go to handleTouchFallback, which moves one handle at a time through selectClosestHandle
 * and dragState and forwards events to the gesture detector. fadeIn and fadeOut drive the two
 * animators through animateMarker, and draw paints each enabled marker's eye vectors between its
 * anchors plus glyphs for handles 0 to 3 while showHandles is set.
 */
package app.marker;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.velvovik.vtplib.imagemeasure.ZoomableImageView;

import animation.AnimationUpdateListener;
import app.tutorial.TutorialGestureListener;
import touch.DragState;
import overlay.OverlayListener;
import projection.ProjectionProvider;
import util.DensityUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class MarkerOverlay implements OverlayListener {
    public final ZoomableImageView imageView;
    /**
     * Current single-handle drag: active flag, marker and handle indices, and the view-space
     * offset from handle to finger taken at the down event.
     */
    public final DragState dragState = new DragState();
    /**
     * Both animators are created empty; animateMarker sets values, duration, interpolator and
     * listeners on each use.
     */
    public final ValueAnimator fadeInAnimator;
    public final ValueAnimator fadeOutAnimator;
    public final GestureDetector gestureDetector;
    /**
     * Previous view-space finger position during a whole-marker drag; each MOVE translates by the
     * difference and then overwrites it.
     */
    public final PointF lastPoint = new PointF();
    /**
     * List order is draw order, so later markers paint over earlier ones; selectClosestHandle
     * moves the updated marker to the end, and onTouch only moves the first one as a whole.
     */
    public final ArrayList<ColorSwatchItem> markers = new ArrayList<>();
    /**
     * 1 after a down on a handle or an ended drag, 2 after a down inside the handle box, 3 while
     * the whole marker follows the finger, 6 after a down that hit neither, which makes the
     * fade-out start at once.
     */
    public int touchState = 1;

    public MarkerOverlay(ZoomableImageView view) {
        this.imageView = view;
        this.gestureDetector = new GestureDetector(view.getContext(), new TutorialGestureListener(this, 1));
        this.fadeInAnimator = new ValueAnimator();
        this.fadeOutAnimator = new ValueAnimator();
        // Slop is kept in dp and converted on every event: 25 at density 2.625 gives (int)(65.625
        // + 0.5) = 66 px.
        this.dragState.touchSlop = 25.0f;
    }

    public ColorSwatchItem firstMarker() {
        if (this.markers.isEmpty() || this.markers.size() <= 0) {
            return null;
        }
        return this.markers.get(0);
    }

    /**
     * Returns null for an index outside the list. Calls update() on the marker and, when it
     * returns true, clears dragState so no drag keeps pointing at an index that is about to shift.
     */
    public ColorSwatchItem removeMarker(int index) {
        if (index < 0 || index >= this.markers.size()) {
            return null;
        }
        boolean needsUpdate = this.markers.get(index).update();
        if (needsUpdate) {
            DragState state = this.dragState;
            state.active = false;
            state.markerIndex = -1;
            state.handleIndex = -1;
        }
        return this.markers.remove(index);
    }

    /**
     * A non-null marker already in the list is not added again, so the remove-then-add in
     * selectClosestHandle leaves it once, at the end.
     */
    public void addMarker(ColorSwatchItem m) {
        if (m == null || !this.markers.contains(m)) {
            this.markers.add(m);
        }
    }

    /**
     * Restarts showAnimator from "from" to "to" over 150 ms after "delay" ms with an overshooting
     * curve; showing is true for a rising run such as 0 to 10 and is handed to
     * MarkerAnimationListener. A null animator does nothing.
     */
    public void animateMarker(ColorSwatchItem marker, ValueAnimator showAnimator, float from, float to, int delay) {
        if (showAnimator == null) {
            return;
        }
        boolean showing = to > from;
        showAnimator.setFloatValues(from, to);
        showAnimator.setDuration(150).setStartDelay((long) delay);
        showAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        // This clears the start, end and update listeners, so repeated calls don't stack
        // MarkerAnimationListener or AnimationUpdateListener instances.
        showAnimator.removeAllListeners();
        showAnimator.removeAllUpdateListeners();
        showAnimator.addUpdateListener(new AnimationUpdateListener(this, 4, marker));
        showAnimator.addListener(new MarkerAnimationListener(this, marker, showing));
        showAnimator.start();
    }

    public void fadeIn(ColorSwatchItem m) {
        // With handles already shown there is nothing to fade in, so a pending fade-out is stopped
        // instead; its listeners are removed before cancel so the cancel does not reach
        // MarkerAnimationListener.
        if (m.showHandles) {
            ValueAnimator va = this.fadeOutAnimator;
            if (va != null) {
                va.removeAllListeners();
                this.fadeOutAnimator.cancel();
                return;
            }
            return;
        }
        animateMarker(m, this.fadeInAnimator, 0.0f, 10.0f, 0);
    }

    public void fadeOut(ColorSwatchItem marker, int delay) {
        // Only a marker showing handles fades out; a fade-out already running is cancelled without
        // notifying its listeners and restarted from 10, so the latest delay wins.
        if (!marker.showHandles) {
            return;
        }
        ValueAnimator va = this.fadeOutAnimator;
        if (va != null) {
            va.removeAllListeners();
            va.cancel();
        }
        animateMarker(marker, va, 10.0f, 0.0f, delay);
    }

    public boolean handleTouchFallback(View view, MotionEvent event) {
        PointF nextPos = new PointF();
        DragState state = this.dragState;
        float touchSlop = (float) ((int) ((state.touchSlop * view.getResources().getDisplayMetrics().density) + 0.5f));
        nextPos.set(event.getX(), event.getY());
        // ACTION_MASK drops the pointer index; a cancel ends a drag as UP does.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A down picks the nearest handle within slop; the view is redrawn only when one
                // was picked.
                selectClosestHandle((ProjectionProvider) view, nextPos, touchSlop);
                if (this.dragState.active) {
                    view.invalidate();
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            // Up, cancel and a second pointer all end a handle drag and redraw.
            case MotionEvent.ACTION_CANCEL:
                if (this.dragState.active) {
                    this.dragState.active = false;
                }
                view.invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.dragState.active) {
                    // Adding the offset saved at the down keeps the handle where it was relative
                    // to the finger instead of jumping under it: handle at (100, 100) and down at
                    // (110, 95) give offset (-10, 5), and a move to (120, 95) puts the handle at
                    // (110, 100).
                    nextPos.x += state.offsetX;
                    nextPos.y += state.offsetY;
                    // Clamping to the view bounds before converting to image coordinates keeps a
                    // dragged handle inside the visible view.
                    nextPos.x = Math.min(Math.max(nextPos.x, 0.0f), (float) this.imageView.getWidth());
                    nextPos.y = Math.min(Math.max(nextPos.y, 0.0f), (float) this.imageView.getHeight());
                    this.markers.get(this.dragState.markerIndex).setHandle(this.dragState.handleIndex, ((ZoomableImageView) view).viewToImagePoint(nextPos));
                    view.invalidate();
                    // A drag move is still shown to the gesture detector but is consumed whatever
                    // it answers.
                    this.gestureDetector.onTouchEvent(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (this.dragState.active) {
                    this.dragState.active = false;
                }
                view.invalidate();
                break;
        }
        // Every other event returns whatever the gesture detector returns.
        return this.gestureDetector.onTouchEvent(event);
    }

    /**
     * Scans the handles of every enabled, active marker in view space. score is distance minus
     * slop and must drop below minDistance, which starts at 0, so only handles nearer than the
     * slop qualify and the nearest wins: with slop 66, distances 40 and 20 score -26 and -46, and
     * the second is chosen. Each marker's selectedHandle is cleared first; dragState is left
     * untouched when nothing qualifies.
     */
    public void selectClosestHandle(ProjectionProvider projectionProvider, PointF touchPosition, float touchSlop) {
        float minDistance = 0.0f;
        Iterator<ColorSwatchItem> it = this.markers.iterator();
        while (it.hasNext()) {
            ColorSwatchItem marker = it.next();
            marker.selectedHandle = -1;
            if (marker.enabled && marker.active) {
                for (int i = 0; i < marker.handles.size(); i++) {
                    PointF handle = marker.handleAt(i);
                    PointF projectedHandle = ((ZoomableImageView) projectionProvider).imageToViewPoint(handle);
                    float distance = (float) Math.sqrt((double) (((projectedHandle.x - touchPosition.x) * (projectedHandle.x - touchPosition.x)) + ((projectedHandle.y - touchPosition.y) * (projectedHandle.y - touchPosition.y))));
                    float score = distance - touchSlop;
                    // Offset from finger to handle, added back on each MOVE in
                    // handleTouchFallback.
                    float offsetX = projectedHandle.x - touchPosition.x;
                    float offsetY = projectedHandle.y - touchPosition.y;
                    if (score < minDistance) {
                        minDistance = score;
                        this.dragState.active = true;
                        // dragState stores indices, so they must be refreshed whenever the list
                        // order changes.
                        this.dragState.markerIndex = this.markers.indexOf(marker);
                        this.dragState.handleIndex = i;
                        this.dragState.offsetX = offsetX;
                        this.dragState.offsetY = offsetY;
                    }
                }
            }
        }
        if (this.dragState.active) {
            ColorSwatchItem selected = this.markers.get(this.dragState.markerIndex);
            int handleIndex = this.dragState.handleIndex;
            // The chosen handle becomes the marker's selectedHandle only if the marker allows it;
            // dragState holds the handle either way.
            if (!selected.handles.isEmpty() && selected.isHandleSelectable(handleIndex)) {
                selected.selectedHandle = handleIndex;
            }
        }
        int selectedIndex = -1;
        int index = 0;
        // Finds the first marker whose update() returns true.
        while (true) {
            if (index >= this.markers.size()) {
                break;
            } else if (this.markers.get(index).update()) {
                selectedIndex = index;
                break;
            } else {
                index++;
            }
        }
        if (selectedIndex >= 0) {
            // move the updated marker to the end of the list
            ColorSwatchItem selectedMarker = removeMarker(selectedIndex);
            addMarker(selectedMarker);
            int markerIndex = this.markers.indexOf(selectedMarker);
            int handleIndex = selectedMarker.selectedHandle;
            // removeMarker may just have cleared dragState and the marker's index changed, so the
            // drag is pointed again at its new last position and its selectedHandle.
            this.dragState.active = true;
            this.dragState.markerIndex = markerIndex;
            this.dragState.handleIndex = handleIndex;
        }
    }

    @Override
    public void draw(ZoomableImageView v, Canvas canvas) {
        Iterator<ColorSwatchItem> it = this.markers.iterator();
        while (it.hasNext()) {
            ColorSwatchItem m = it.next();
            // Each marker's tracker is sized to the image drawable's intrinsic size, or to the
            // view's size when no drawable is set, before it is drawn.
            ZoomableImageView zoomableImageView = this.imageView;
            if (zoomableImageView != null) {
                int w = 0;
                int h = 0;
                if (zoomableImageView.getDrawable() != null) {
                    w = this.imageView.getDrawable().getIntrinsicWidth();
                    h = this.imageView.getDrawable().getIntrinsicHeight();
                } else {
                    w = this.imageView.getWidth();
                    h = this.imageView.getHeight();
                }
                m.tracker.width = w;
                m.tracker.height = h;
            }
            if (m.enabled) {
                if (m.eyeDrawable != null) {
                    // Paints are rebuilt per marker per frame: a black shadow at alpha 120 of 255,
                    // a stroked ring in the marker color, and a filled paint that handle 2
                    // recolors.
                    Paint shadow = new Paint();
                    shadow.setColor(Color.BLACK);
                    shadow.setStrokeWidth(DensityUtils.dpToPx(0.7f));
                    shadow.setStyle(Paint.Style.FILL_AND_STROKE);
                    shadow.setAntiAlias(true);
                    shadow.setAlpha(120);
                    Paint outerCirclePaint = new Paint();
                    outerCirclePaint.setColor(m.color);
                    outerCirclePaint.setStrokeWidth(DensityUtils.dpToPx(1.0f));
                    outerCirclePaint.setStyle(Paint.Style.STROKE);
                    outerCirclePaint.setAntiAlias(true);
                    Paint innerCirclePaint = new Paint();
                    innerCirclePaint.setColor(m.color);
                    innerCirclePaint.setStrokeWidth(DensityUtils.dpToPx(1.0f));
                    innerCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    innerCirclePaint.setAntiAlias(true);
                    // Angle of the line from handle 0 to handle 1, converted with Math.toDegrees;
                    // it turns the eye vectors and the handle arrows alike.
                    float angle = (float) Math.toDegrees(DensityUtils.angleBetween(m.handleAt(0), m.handleAt(1)));
                    PointF[] touchPoints = {m.mapPoint(m.anchors[0]), m.mapPoint(m.anchors[1])};
                    // Controls are drawn before pupils so the pupils land on top; both are placed
                    // between the two anchors mapped through mapPoint.
                    MarkerGraphics.drawBetween(canvas, m.eyeDrawable.controlsDrawable, touchPoints, angle, v);
                    MarkerGraphics.drawBetween(canvas, m.eyeDrawable.pupilsDrawable, touchPoints, angle, v);
                    if (m.showHandles) {
                        for (int i = 0; i < m.handles.size(); i++) {
                            PointF pt = m.handleAt(i);
                            if (i == 0 || i == 1) {
                                // circle with four arrows pointing outwards
                                Paint.Style previousStyle = outerCirclePaint.getStyle();
                                PointF center = v != null ? v.imageToViewPoint(pt) : pt;
                                float r = DensityUtils.dpToPx(m.radius);
                                canvas.drawCircle(center.x, center.y, r, shadow);
                                outerCirclePaint.setStyle(Paint.Style.STROKE);
                                canvas.drawCircle(center.x, center.y, r * 0.9f, outerCirclePaint);
                                outerCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                                Path arrow = new Path();
                                // With r = 30 px each arrow is a triangle with a 12 px base at
                                // 13.5 px from the center and its tip at 19.5 px; four copies a
                                // quarter turn apart, all turned by the eye angle, point outward
                                // on two axes.
                                float halfWidth = r * 0.2f;
                                float baseOffset = 0.45f * r;
                                arrow.moveTo(center.x - halfWidth, center.y - baseOffset);
                                arrow.lineTo(center.x, center.y - r * 0.65f);
                                arrow.lineTo(center.x + halfWidth, center.y - baseOffset);
                                arrow.lineTo(center.x - halfWidth, center.y - baseOffset);
                                arrow.close();
                                canvas.save();
                                canvas.rotate(angle, center.x, center.y);
                                for (int k = 0; k < 4; k++) {
                                    canvas.save();
                                    canvas.rotate(k * 90.0f, center.x, center.y);
                                    canvas.drawPath(arrow, outerCirclePaint);
                                    canvas.restore();
                                }
                                canvas.restore();
                                outerCirclePaint.setStyle(previousStyle);
                            }
                            if (i == 3) {
                                // circle with two opposite arrows
                                Paint.Style previousStyle = outerCirclePaint.getStyle();
                                PointF center = v != null ? v.imageToViewPoint(pt) : pt;
                                float r = DensityUtils.dpToPx(m.radius);
                                outerCirclePaint.setStyle(Paint.Style.STROKE);
                                canvas.drawCircle(center.x, center.y, r, shadow);
                                canvas.drawCircle(center.x, center.y, r * 0.9f, outerCirclePaint);
                                Path arrow = new Path();
                                // Same construction with r = 30 px: an 18 px base at 6 px from the
                                // center and the tip at 15 px, drawn twice half a turn apart along
                                // one axis turned by the eye angle.
                                float halfWidth = 0.3f * r;
                                float baseOffset = 0.2f * r;
                                arrow.moveTo(center.x - halfWidth, center.y - baseOffset);
                                arrow.lineTo(center.x, center.y - r * 0.5f);
                                arrow.lineTo(center.x + halfWidth, center.y - baseOffset);
                                arrow.lineTo(center.x - halfWidth, center.y - baseOffset);
                                arrow.close();
                                outerCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                                canvas.save();
                                canvas.rotate(angle, center.x, center.y);
                                for (int k = 0; k < 2; k++) {
                                    canvas.save();
                                    canvas.rotate(k * 180.0f, center.x, center.y);
                                    canvas.drawPath(arrow, outerCirclePaint);
                                    canvas.restore();
                                }
                                canvas.restore();
                                outerCirclePaint.setStyle(previousStyle);
                            }
                            if (i == 2) {
                                // Handle 2 is a dot filled with the eye tint inside the shadow and
                                // ring; its radii are passed to MarkerGraphics.drawCircle as
                                // multiples of m.radius, not through dpToPx here.
                                innerCirclePaint.setColor(m.eyeDrawable.tint);
                                MarkerGraphics.drawCircle(canvas, pt, m.radius, v, shadow);
                                MarkerGraphics.drawCircle(canvas, pt, m.radius * 0.9f, v, outerCirclePaint);
                                MarkerGraphics.drawCircle(canvas, pt, m.radius * 0.75f, v, innerCirclePaint);
                            }
                        }
                    }
                }
                if (m.pending != null && m.pending.size() > 0) {
                    Iterator iterator = m.pending.iterator();
                    if (iterator.hasNext()) {
                        android.support.v4.media.c_2.u(iterator.next());
                        throw null;
                    }
                }
                // Active markers get update() called on every draw pass.
                if (m.active) {
                    m.update();
                }
            }
        }
    }

    /**
     * Nothing here depends on the view size; draw reads the current sizes on each pass.
     */
    @Override
    public void onSizeChanged(ZoomableImageView v, int w, int h) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        PointF nextPos = new PointF();
        DragState state = this.dragState;
        float touchSlop = (float) ((int) ((state.touchSlop * view.getResources().getDisplayMetrics().density) + 0.5f));
        nextPos.set(event.getX(), event.getY());
        // Without a marker the touch goes to the fallback. Only the first marker can be dragged as
        // a whole.
        ColorSwatchItem m = firstMarker();
        if (m == null || m.handles.isEmpty()) {
            return handleTouchFallback(view, event);
        }
        // The drag box is built from handles 0, 1 and 3 in image space.
        PointF h0 = m.handleAt(0);
        PointF h1 = m.handleAt(1);
        PointF h3 = m.handleAt(3);
        PointF touchInImage = ((ZoomableImageView) view).viewToImagePoint(nextPos);
        float angle = (float) Math.toDegrees(DensityUtils.angleBetween(h0, h1));
        Matrix dragTransform = new Matrix();
        // Rotating everything by -angle around handle 0 undoes the eye angle so one axis-aligned
        // box can test the touch: h0 (0, 0), h1 (100, 0), h3 (50, 40) at angle 0 give box (0, 0,
        // 100, 40), which contains a touch at (50, 20). RectF.contains is false when right is not
        // past left or bottom is not below top.
        dragTransform.setRotate(-angle, h0.x, h0.y);
        float[] pts = {h0.x, h0.y, h1.x, h1.y, h3.x, h3.y, touchInImage.x, touchInImage.y};
        dragTransform.mapPoints(pts);
        RectF dragRect = new RectF(pts[0], pts[1], pts[2], pts[5]);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A handle hit takes priority over the box; after a handle hit the event still
                // falls through to handleTouchFallback, which selects again and redraws.
                this.touchState = 1;
                selectClosestHandle((ProjectionProvider) view, nextPos, touchSlop);
                if (this.dragState.active) {
                    fadeIn(firstMarker());
                    this.touchState = 1;
                } else if (dragRect.contains(pts[6], pts[7])) {
                    // A down inside the box is consumed here, so handleTouchFallback never sees
                    // it.
                    this.touchState = 2;
                    this.lastPoint.set(nextPos.x, nextPos.y);
                    fadeIn(firstMarker());
                    return true;
                } else {
                    this.touchState = 6;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Handles fade out at once after a down that missed everything, otherwise 2.5 s
                // later; a new down on a handle or in the box calls fadeIn, which cancels that
                // pending fade-out while handles are still shown.
                fadeOut(firstMarker(), this.touchState == 6 ? 0 : 2500);
                if (this.touchState == 3) {
                    // The end of a whole-marker drag is consumed and resets the state.
                    this.touchState = 1;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move inside the box switches to dragging and resets lastPoint to the
                // current point, so the first translate step is zero.
                if (this.touchState == 2 && dragRect.contains(pts[6], pts[7])) {
                    this.lastPoint.set(nextPos.x, nextPos.y);
                    this.touchState = 3;
                }
                if (this.touchState == 3) {
                    // Previous and current view points are mapped back through the inverse
                    // projection so the move is in image units: at a 2x scale with no rotation, a
                    // 20 px finger move shifts the marker 10 units.
                    Matrix projectionInv = new Matrix();
                    ((ZoomableImageView) view).getProjectionMatrix().invert(projectionInv);
                    float[] pts2 = {this.lastPoint.x, this.lastPoint.y, nextPos.x, nextPos.y};
                    projectionInv.mapPoints(pts2);
                    m.translate(pts2[2] - pts2[0], pts2[3] - pts2[1]);
                    this.lastPoint.set(nextPos.x, nextPos.y);
                    view.invalidate();
                    return true;
                }
                break;
        }
        return handleTouchFallback(view, event);
    }
}
