/*
 * Drives the eyeglass try-on activity under Robolectric, each test starting it from the intent
 * built before every test: a 200x100 PNG written to the cache, eye points given in 400x200
 * coordinates, the frame size, the selected frame and the active frame indices. The start helpers
 * run the lifecycle up to visible and idle the main looper. They then draw the face view once
 * before any test reads handle positions in drawn-picture pixels. Touch helpers feed synthetic
 * MotionEvents into the face view. Assertions read the session's first marker, the frame list
 * adapter, the picker fragment and the intents the activity starts.
 */
package com.velvovik.vtplib.guihelper.eyeglassframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velvovik.millimeter.R;
import com.velvovik.vtplib.imagemeasure.ZoomableImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.marker.ColorPickedListener;
import app.marker.ColorSwatchItem;
import app.marker.MarkerOverlay;
import dialog.ColorPickerDialog;
import marker.FrameAdapter;
import util.FeatureUsageTracker;

/** The try-on screen's features, each started by the explicit intent a caller sends. */
@RunWith(RobolectricTestRunner.class)
public class EyeframeTryonActivityTest {
    // The eye points refer to a 400x200 picture; the file holds the same picture at 200x100.
    static final PointF LEFT_EYE = new PointF(120, 100);
    /**
     * Same height as the left eye and 160 further right, so in the half-size picture the eyes land
     * at 60,50 and 140,50.
     */
    static final PointF RIGHT_EYE = new PointF(280, 100);

    /**
     * Both fields are set anew before each test, so extras a test adds to the intent affect only
     * that test's run.
     */
    Context app;
    Intent intent;

    /**
     * Writes the picture at exactly half the size the eye points refer to, so every mapping
     * between the two coordinate spaces is a factor of 2.
     */
    @Before
    public void writePicture() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFFE0B090);
        // Only the file's path travels in the intent, so the activity loads the picture from this
        // cache file itself.
        File file = new File(app.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Frames 0 and 1 are active and frame 0 is selected, so list position 2 is shown but a
        // click on it is ignored; a test that needs frame 2 adds it to extra_active_items before
        // starting.
        intent = new Intent(app, EyeframeTryonActivity.class)
                .putExtra("extra_title", "Try on")
                .putExtra("extra_image", file.getPath())
                .putParcelableArrayListExtra("extra_eyes", new ArrayList<>(Arrays.asList(LEFT_EYE, RIGHT_EYE)))
                .putExtra("extra_frame_width", 400)
                .putExtra("extra_frame_height", 200)
                .putExtra("extra_selected_pos", 0)
                .putExtra("extra_active_items", new int[]{0, 1});
    }

    /** Starts a created activity; the looper runs the picture load and the handle fades to their end. */
    EyeframeTryonActivity start(ActivityController<EyeframeTryonActivity> controller) {
        // postCreate and visible run besides start and resume so the window is attached and the
        // face view has a size before drawFace creates a bitmap from it; a zero width or height
        // would make createBitmap throw.
        EyeframeTryonActivity activity = controller.start().postCreate(null).resume().visible().get();
        ShadowLooper.idleMainLooper();
        drawFace(activity);
        return activity;
    }

    /**
     * Builds and creates a fresh activity from the current intent, so extras put in by the test
     * before this call take effect.
     */
    EyeframeTryonActivity start() {
        return start(Robolectric.buildActivity(EyeframeTryonActivity.class, intent).create());
    }

    /**
     * Draws the face view into a throwaway bitmap of its own size so the view's draw pass has run
     * once before the tests read handle positions.
     */
    static void drawFace(EyeframeTryonActivity activity) {
        ZoomableImageView face = activity.faceImage;
        face.draw(new Canvas(Bitmap.createBitmap(face.getWidth(), face.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * The frame under test is the try-on session's first marker.
     */
    static ColorSwatchItem frame(EyeframeTryonActivity activity) {
        return activity.getTryonSession().firstMarker();
    }

    /** Where handle i is on screen. */
    static PointF onScreen(EyeframeTryonActivity activity, int i) {
        // handleAt gives the handle in drawn-picture pixels and imageToViewPoint applies the
        // view's image matrix, giving a point a MotionEvent on the face view can hit; index 0 and
        // 1 are the eyes, 2 the colour dot and 3 the move handle.
        return activity.faceImage.imageToViewPoint(frame(activity).handleAt(i));
    }

    /**
     * Down time and event time are both now and metaState is 0; dispatchTouchEvent sends the event
     * through the face view's own touch handling, and the event is recycled afterwards.
     */
    static void touch(View view, int action, PointF p) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, p.x, p.y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Checks x and y separately within delta; 0.01 is used for direct mappings and 0.5 or 1 after
     * a frame change or a drag.
     */
    static void assertPoint(PointF expected, PointF actual, float delta) {
        assertEquals(expected.x, actual.x, delta);
        assertEquals(expected.y, actual.y, delta);
    }

    @Test
    public void tryFrameDrawsSelectedFrameOnTheEyesAndFadesHandles() {
        // Created but not yet started: the handles are still shown and the fade-out waits 2500 ms;
        // after start idles the looper the fade has ended, so showHandles is false and radius is
        // 0.
        ActivityController<EyeframeTryonActivity> controller = Robolectric.buildActivity(EyeframeTryonActivity.class, intent).create();
        assertTrue(frame(controller.get()).showHandles);
        assertEquals(2500, controller.get().getTryonSession().fadeOutAnimator.getStartDelay());
        EyeframeTryonActivity activity = start(controller);
        assertNotNull(activity.faceImage.getDrawable());
        // Intrinsic width 200 is the file's own size, not the 400 of the eye coordinates.
        assertEquals(200, activity.faceImage.getDrawable().getIntrinsicWidth());
        // The list holds three frames although only two are active.
        assertEquals(3, activity.frameList.getAdapter().getItemCount());
        assertTrue(activity.faceImage.viewListener.listeners.contains(activity.getTryonSession()));
        ColorSwatchItem frame = frame(activity);
        assertNotNull(frame.eyeDrawable);
        // The handles keep the intent's eye-picture coordinates as given.
        assertPoint(LEFT_EYE, frame.handles.get(0), 0.01f);
        assertPoint(RIGHT_EYE, frame.handles.get(1), 0.01f);
        // drawn picture pixels: half the eye picture's
        assertPoint(new PointF(60, 50), frame.handleAt(0), 0.01f);
        assertFalse(frame.showHandles);
        assertEquals(0f, frame.radius, 0.001f);
    }

    @Test
    public void changeFrameKeepsPlaceAndColourAndIgnoresInactiveFrames() {
        EyeframeTryonActivity activity = start();
        ColorSwatchItem frame = frame(activity);
        // Tints the current frame before the swap so the check below shows the colour carried over
        // to the new drawable.
        new ColorPickedListener(activity.getTryonSession(), frame.eyeDrawable).onColorSelected(0xFF1976D2);
        Object first = frame.eyeDrawable;

        // Selecting position 1 replaces the eye drawable with a new object but keeps the tint and
        // both eye handles within half a pixel, and moves the adapter's selection to 1.
        activity.frameList.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotSame(first, frame.eyeDrawable);
        assertEquals(0xFF1976D2, frame.eyeDrawable.tint);
        assertPoint(LEFT_EYE, frame.handles.get(0), 0.5f);
        assertPoint(RIGHT_EYE, frame.handles.get(1), 0.5f);
        assertEquals(1, ((FrameAdapter) activity.frameList.getAdapter()).selectedPosition);

        Object second = frame.eyeDrawable;
        // After the looper runs, a click on position 2, which is not among the active items 0 and
        // 1, leaves the drawable and the selection unchanged.
        ShadowLooper.idleMainLooper();
        activity.frameList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertSame(second, frame.eyeDrawable);
        assertEquals(1, ((FrameAdapter) activity.frameList.getAdapter()).selectedPosition);
        ((FrameAdapter) activity.frameList.getAdapter()).onFrameSelected.logEvent("frame"); // the listener logs nothing
    }

    @Test
    public void frameWithOtherPupilsTakesTheOldFramesPlace() {
        // Makes frame 2 selectable for this run only.
        intent.putExtra("extra_active_items", new int[]{0, 1, 2});
        EyeframeTryonActivity activity = start();
        ColorSwatchItem frame = frame(activity);
        // Frame 1's imagePoints before the swap; frame 2 must take the same two points even though
        // its pupils sit elsewhere inside its box.
        PointF[] box = frame.imagePoints;
        activity.frameList.findViewHolderForAdapterPosition(2).itemView.performClick(); // pupils 28,20 and 92,20
        // Worked numbers for the check below: 40 + 320 * 28 / 120 ≈ 114.67 and 36 + 128 * 20 / 48
        // ≈ 89.33, so the left eye handle moves to where frame 2's left pupil falls inside the box
        // frame 1 held.
        assertPoint(box[0], frame.imagePoints[0], 0.5f);
        assertPoint(box[1], frame.imagePoints[1], 0.5f);
        // frame 1's box runs from 40,36 to 360,164 in the eye picture
        assertPoint(new PointF(40 + 320 * 28 / 120f, 36 + 128 * 20 / 48f), frame.handles.get(0), 0.5f);
    }

    @Test
    public void dragMovesHandleThenWholeFrameWhileZoomStaysLocked() throws Exception {
        EyeframeTryonActivity activity = start();
        ZoomableImageView face = activity.faceImage;
        // A copy, so later changes to the view's matrix cannot alter it; it is compared at the end
        // to show neither drag panned or zoomed.
        Matrix before = new Matrix(face.getImageMatrix());
        PointF eye = onScreen(activity, 0);
        PointF other = onScreen(activity, 1);
        // Down on the left-eye handle, a move of 15,10 and up: only that handle follows and the
        // right one stays within 0.01.
        touch(face, MotionEvent.ACTION_DOWN, eye);
        touch(face, MotionEvent.ACTION_MOVE, new PointF(eye.x + 15, eye.y + 10));
        touch(face, MotionEvent.ACTION_UP, new PointF(eye.x + 15, eye.y + 10));
        assertPoint(new PointF(eye.x + 15, eye.y + 10), onScreen(activity, 0), 1f);
        assertPoint(other, onScreen(activity, 1), 0.01f);

        // inside the frame, between the eyes and the move handle below them
        PointF h0 = onScreen(activity, 0), h1 = onScreen(activity, 1), h3 = onScreen(activity, 3);
        // Midpoint between the eyes' midpoint and handle 3; with eyes at 100,100 and 200,100 and
        // handle 3 at 150,140 it would be 150,120.
        PointF inside = new PointF(((h0.x + h1.x) / 2 + h3.x) / 2, ((h0.y + h1.y) / 2 + h3.y) / 2);
        PointF moved = new PointF(inside.x + 20, inside.y);
        touch(face, MotionEvent.ACTION_DOWN, inside);
        // A move at the down point first, then a move of 20 in x; both eye handles shift by 20
        // with the whole frame.
        touch(face, MotionEvent.ACTION_MOVE, inside);
        touch(face, MotionEvent.ACTION_MOVE, moved);
        touch(face, MotionEvent.ACTION_UP, moved);
        assertPoint(new PointF(h0.x + 20, h0.y), onScreen(activity, 0), 1f);
        assertPoint(new PointF(h1.x + 20, h1.y), onScreen(activity, 1), 1f);

        // After both drags the zoom locks are set and the image matrix equals the copy taken
        // before.
        assertTrue(face.pinchZoomLocked && face.doubleZoomLocked);
        assertEquals(before, face.getImageMatrix());
        assertEquals(1, updateListeners(activity.getTryonSession().fadeOutAnimator)); // reused, not stacked
    }

    /**
     * Reads ValueAnimator's private mUpdateListeners list by reflection to count the fade-out
     * animator's update listeners after several touches.
     */
    static int updateListeners(ValueAnimator animator) throws Exception {
        Field listeners = ValueAnimator.class.getDeclaredField("mUpdateListeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(animator)).size();
    }

    @Test
    public void cancelledDragIsNotCarriedIntoTheNextTouch() {
        EyeframeTryonActivity activity = start();
        ZoomableImageView face = activity.faceImage;
        PointF eye = onScreen(activity, 0);
        touch(face, MotionEvent.ACTION_DOWN, eye);
        // CANCEL right after a DOWN on the handle; the next DOWN at 1,1 hits nothing, so the
        // following MOVE must not drag the handle grabbed before the cancel.
        touch(face, MotionEvent.ACTION_CANCEL, eye);
        touch(face, MotionEvent.ACTION_DOWN, new PointF(1, 1)); // away from the frame and its handles
        touch(face, MotionEvent.ACTION_MOVE, new PointF(5, 5));
        assertPoint(eye, onScreen(activity, 0), 0.01f);
    }

    @Test
    public void tapOnColourHandleOpensPickerAndPickTintsFrame() {
        EyeframeTryonActivity activity = start();
        // Handle 2 is the colour dot; a tap on it, down and up at the same point, opens the picker
        // as a fragment tagged color_picker.
        PointF dot = onScreen(activity, 2);
        touch(activity.faceImage, MotionEvent.ACTION_DOWN, dot);
        touch(activity.faceImage, MotionEvent.ACTION_UP, dot);
        ShadowLooper.idleMainLooper();

        // The picker is a platform fragment found through getFragmentManager; it lays out the
        // frame_colors_2 array in 4 columns, one child per colour.
        ColorPickerDialog picker = (ColorPickerDialog) activity.getFragmentManager().findFragmentByTag("color_picker");
        int[] colours = app.getResources().getIntArray(R.array.frame_colors_2);
        assertEquals(4, picker.columns);
        assertEquals(4, picker.palette.getColumnCount());
        assertEquals(colours.length, picker.palette.getChildCount());

        // Picking the fourth swatch tints the frame with colours[3] and removes the picker
        // fragment.
        picker.palette.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(colours[3], frame(activity).eyeDrawable.tint);
        assertNull(activity.getFragmentManager().findFragmentByTag("color_picker"));
    }

    @Test
    public void shareSavesSnapshotAndOffersItThroughFileProvider() {
        EyeframeTryonActivity activity = start();
        // Clicks the share menu item through the shadow, without opening the menu.
        shadowOf(activity).clickMenuItem(R.id.tryon_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose text is the share body formatted with an
        // empty argument.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(app.getString(R.string.vtplib_tryon_share_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app.getString(R.string.vtplib_tryon_share_body, ""), send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI's authority is the package name plus .provider, and its last segment
        // names a non-empty file under cache/shared.
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        File saved = new File(new File(app.getCacheDir(), "shared"), uri.getLastPathSegment());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void adCardShowsExtrasTogglesDetailsOpensStoreAndCloses() {
        // Ad extras: title, description, an image resource and the package name used to build the
        // store link.
        intent.putExtra("extra_adview", true)
                .putExtra("extra_adview_title", "More frames")
                .putExtra("extra_adview_descr", "Another app")
                .putExtra("extra_adview_image", R.drawable.vtplib_tryon_frame_2)
                .putExtra("extra_adview_url", "com.example.frames");
        EyeframeTryonActivity activity = start();
        assertEquals("More frames", activity.adCard.titleView.getText().toString());
        assertEquals("Another app", activity.adCard.descriptionView.getText().toString());
        View details = activity.adCard.findViewById(R.id.llAppInfo);
        assertEquals(View.GONE, details.getVisibility());

        // Tapping the title shows the details block; the link button starts a view of the market
        // link built from the package name and hides the card.
        activity.adCard.titleView.performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        activity.adCard.linkButton.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(app.getString(R.string.vtplib_utils_market_app_mobile_link, "com.example.frames")), store.getData());
        assertEquals(View.GONE, activity.adCard.getVisibility());

        // Shown again by hand so the close button is checked on its own.
        activity.adCard.setVisibility(View.VISIBLE);
        activity.adCard.closeView.performClick();
        assertEquals(View.GONE, activity.adCard.getVisibility());
    }

    @Test
    public void pauseEndsUsageSessionAndResumeKeepsItsStart() {
        FeatureUsageTracker tracker = FeatureUsageTracker.getInstance();
        // Zeroed first because FeatureUsageTracker is a singleton whose times can carry over from
        // earlier tests.
        tracker.sessionStart = 0;
        tracker.sessionEnd = 0;
        ActivityController<EyeframeTryonActivity> controller = Robolectric.buildActivity(EyeframeTryonActivity.class, intent).create();
        start(controller);
        long started = tracker.sessionStart;
        assertTrue(started > 0);
        // Pause stamps sessionEnd no earlier than the start, and resume keeps the same
        // sessionStart instead of starting a new one.
        controller.pause();
        assertTrue(tracker.sessionEnd >= started);
        controller.resume();
        assertEquals(started, tracker.sessionStart);
    }
}
