/*
 * Checks the try-on geometry on bare objects, without starting an activity. EyeDrawable reads
 * pupil and control points from a vector drawable as fractions of its viewport, and
 * ColorSwatchItem maps eye-picture points to the drawn picture through its FaceTracker sizes.
 * MarkerOverlay chooses which handle a touch grabs, and TextAppender limits panning.
 * overlayWithFrame builds the shared fixture: an overlay on a fresh ZoomableImageView holding one
 * item with eyes at 100,100 and 200,100 and frame 1 set after them.
 */
package com.velvovik.vtplib.guihelper.eyeglassframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.velvovik.millimeter.R;
import com.velvovik.vtplib.imagemeasure.ZoomableImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.face.FaceTracker;
import app.marker.ColorSwatchItem;
import app.marker.EyeDrawable;
import app.marker.MarkerOverlay;
import measure.TextAppender;

/** Geometry rules of the try-on: frame points, picture/bitmap mapping, handle hits within the slop, pan limits. */
@RunWith(RobolectricTestRunner.class)
public class TryonRulesTest {
    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void framePointsAreScaledFromTheVectorViewport() {
        // Frame 3's points come out as fractions: 28/120 ≈ 0.233 and 20/48 ≈ 0.417 for the left
        // pupil, 92/120 ≈ 0.767 for the right, and controls[1] at 1,1 is the viewport's far
        // corner.
        EyeDrawable frame = new EyeDrawable(R.drawable.vtplib_tryon_frame_3, context);
        // pupils "M28,20 L92,20" in a 120 x 48 viewport, controls on its corners
        assertEquals(28 / 120f, frame.points[0].x, 1e-5);
        assertEquals(20 / 48f, frame.points[0].y, 1e-5);
        assertEquals(92 / 120f, frame.points[1].x, 1e-5);
        assertEquals(1f, frame.controls[1].x, 1e-5);
        assertEquals(1f, frame.controls[1].y, 1e-5);
    }

    @Test
    public void eyePointsMapToDrawnPictureAndBack() {
        ColorSwatchItem item = new ColorSwatchItem();
        item.tracker = new FaceTracker();
        // frameWidth and frameHeight are the eye picture's size; while width and height stay zero,
        // points pass through unchanged.
        item.tracker.frameWidth = 400;
        item.tracker.frameHeight = 200;
        // nothing drawn yet: points pass unchanged
        assertEquals(120f, item.imageToView(new PointF(120, 100)).x, 0f);
        // With a drawn size of 200x50, x scales by 200/400 and y by 50/200, so 120,100 maps to
        // 60,25 and viewToImage maps it back to 120,100.
        item.tracker.width = 200;
        item.tracker.height = 50;
        PointF drawn = item.imageToView(new PointF(120, 100));
        assertEquals(60f, drawn.x, 1e-4);
        assertEquals(25f, drawn.y, 1e-4);
        PointF back = item.viewToImage(drawn);
        assertEquals(120f, back.x, 1e-4);
        assertEquals(100f, back.y, 1e-4);
    }

    /**
     * List.set needs slots 0 and 1 to exist already; the item becomes the overlay's first marker.
     */
    MarkerOverlay overlayWithFrame() {
        MarkerOverlay overlay = new MarkerOverlay(new ZoomableImageView(context, null));
        ColorSwatchItem item = new ColorSwatchItem();
        item.tracker = new FaceTracker();
        item.handles.set(0, new PointF(100, 100));
        item.handles.set(1, new PointF(200, 100));
        item.setEyeDrawable(new EyeDrawable(R.drawable.vtplib_tryon_frame_1, context));
        overlay.addMarker(item);
        return overlay;
    }

    @Test
    public void touchWithinSlopSelectsNearestHandleAndKeepsItsOffset() {
        MarkerOverlay overlay = overlayWithFrame();
        // 108,104 is about 8.9 from handle 0 at 100,100, inside the slop of 20, so that handle is
        // grabbed with offset handle minus touch: -8,-4.
        overlay.selectClosestHandle(overlay.imageView, new PointF(108, 104), 20);
        assertTrue(overlay.dragState.active);
        assertEquals(0, overlay.dragState.handleIndex);
        assertEquals(-8f, overlay.dragState.offsetX, 1e-4);
        assertEquals(-4f, overlay.dragState.offsetY, 1e-4);
        assertEquals(0, overlay.firstMarker().selectedHandle);

        MarkerOverlay missed = overlayWithFrame();
        // 125,100 is 25 from both eyes and from the colour dot at 150,100, beyond the slop of 20,
        // so nothing is grabbed and selectedHandle stays -1.
        missed.selectClosestHandle(missed.imageView, new PointF(125, 100), 20);
        assertFalse(missed.dragState.active);
        assertEquals(-1, missed.firstMarker().selectedHandle);

        MarkerOverlay empty = new MarkerOverlay(new ZoomableImageView(context, null)); // no frame yet
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 108, 104, 0);
        // A DOWN with no marker must not start a drag.
        empty.onTouch(empty.imageView, down);
        assertFalse(empty.dragState.active);
    }

    @Test
    public void derivedHandlesFollowTheEyes() {
        ColorSwatchItem item = overlayWithFrame().firstMarker();
        // frame 1: pupils at 1/4 and 3/4 of the width, half its height; colour dot midway, move handle at the bottom
        assertEquals(150f, item.handles.get(2).x, 1e-3);
        assertEquals(100f, item.handles.get(2).y, 1e-3);
        assertEquals(150f, item.handles.get(3).x, 1e-3);
        assertEquals(140f, item.handles.get(3).y, 1e-3);
        // Shifting by 10,-5 moves eye 0 to x 110 and the move handle to y 140 - 5 = 135.
        item.translate(10, -5);
        assertEquals(110f, item.handles.get(0).x, 1e-3);
        assertEquals(135f, item.handles.get(3).y, 1e-3);
    }

    @Test
    public void panLimitIsZeroAtInitialScale() {
        // With scale equal to the initial scale the limit is 0; scale 3 against 2 over 300 with
        // offset -10 must give 290.
        assertEquals(0f, TextAppender.getTranslationLimit(2f, 2f, 300, 0f), 0f);
        assertEquals(290f, TextAppender.getTranslationLimit(3f, 2f, 300, -10f), 1e-4);
    }
}
