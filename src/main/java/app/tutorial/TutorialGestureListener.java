/*
 * One gesture listener serves three kinds of target, chosen by type and cast from target on each
 * call, so the two must match. For the tutorial overlay, a horizontal fling steps forward or back
 * and a single tap on a step's view jumps to that step. For the marker overlay, a tap opens a
 * colour picker for the first ready marker when its handle 2 is selected. For the zoomable image,
 * an unlocked double tap toggles between the initial matrix and a zoom around the tap point. Every
 * other gesture falls through to the defaults or reports unhandled.
 */
package app.tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.colorpicker.ColorPickerPalette;
import com.velvovik.millimeter.R;
import com.velvovik.vtplib.imagemeasure.ZoomableImageView;

import java.util.Iterator;

import app.marker.ColorPickedListener;
import app.marker.ColorSwatchItem;
import app.marker.EyeDrawable;
import app.marker.MarkerOverlay;
import dialog.ColorPickerDialog;
import zoom.ZoomListener;

public final class TutorialGestureListener extends GestureDetector.SimpleOnGestureListener {
    // 0: target is a TutorialOverlay, 1: a MarkerOverlay, 2: a ZoomableImageView
    public final int type;
    public final Object target;

    public TutorialGestureListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * The result becomes the detector's return value for a down event; only type 1 reports it
     * unhandled.
     */
    public final boolean onDown(MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                return true;
            case 1:
                return false;
            case 2:
                return true;
            default:
                return true;
        }
    }

    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        boolean handled = false;
        TutorialOverlay overlay;
        switch (this.type) {
            case 0:
                motionEvent.toString();
                motionEvent2.toString();
                // Any exception thrown while stepping is swallowed, and the fling is then reported
                // unhandled.
                try {
                    // A fling counts only if the finger drifted at most 250 px vertically and
                    // moved over 100 px sideways faster than 40 px per second. A left swipe from x
                    // 500 to x 350 (distance 150) goes forward; a right swipe goes back.
                    if (Math.abs(motionEvent.getY() - motionEvent2.getY()) <= 250.0f) {
                        float x = motionEvent.getX() - motionEvent2.getX();
                        overlay = (TutorialOverlay) this.target;
                        if (x > 100.0f && Math.abs(velocityX) > 40.0f) {
                            // Setting the direction first lets showStep keep skipping hidden steps
                            // the same way.
                            overlay.movingForward = true;
                            overlay.showNext();
                            handled = true;
                        } else if (motionEvent2.getX() - motionEvent.getX() > 100.0f && Math.abs(velocityX) > 40.0f) {
                            overlay.movingForward = false;
                            overlay.showPrevious();
                            handled = true;
                        }
                    }
                } catch (Exception e) {
                }
                return handled;
            case 1:
                return false;
            case 2:
                return false;
            default:
                return false;
        }
    }

    /**
     * Every type keeps the default behaviour for long presses.
     */
    public final void onLongPress(MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                super.onLongPress(motionEvent);
                return;
            case 1:
                super.onLongPress(motionEvent);
                return;
            case 2:
                super.onLongPress(motionEvent);
                return;
            default:
                super.onLongPress(motionEvent);
                return;
        }
    }

    public final boolean onDoubleTap(MotionEvent motionEvent) {
        Matrix matrix;
        boolean handled = false;
        switch (this.type) {
            case 0:
                // The default consumes nothing, so the overlay ignores double taps.
                return super.onDoubleTap(motionEvent);
            case 1:
                return false;
            case 2:
                ZoomableImageView zoomableImageView = (ZoomableImageView) this.target;
                // While double-tap zoom is locked, nothing changes and the tap is reported
                // unhandled.
                if (!zoomableImageView.doubleZoomLocked) {
                    matrix = zoomableImageView.currentMatrix;
                    // From the initial matrix it zooms by doubleZoom around the tap; from any
                    // other matrix it snaps back to the initial one. In both cases currentMatrix
                    // itself is changed and then set back on the view.
                    if (matrix.equals(zoomableImageView.initMatrix)) {
                        matrix.postScale(zoomableImageView.doubleZoom, zoomableImageView.doubleZoom, motionEvent.getX(), motionEvent.getY());
                    } else {
                        matrix.set(zoomableImageView.initMatrix);
                    }
                    zoomableImageView.setImageMatrix(matrix);
                    // The listener hears the new image size after each toggle, before the view is
                    // redrawn.
                    ZoomListener zoomListener = zoomableImageView.viewListener;
                    if (zoomListener != null) {
                        zoomListener.onSizeChanged(zoomableImageView, zoomableImageView.getZoomableImageWidth(), zoomableImageView.getZoomableImageHeight());
                    }
                    zoomableImageView.invalidate();
                    handled = true;
                }
                return handled;
            default:
                return super.onDoubleTap(motionEvent);
        }
    }

    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                return super.onSingleTapConfirmed(motionEvent);
            case 1:
                // Type 1 claims no confirmed single taps; it acts in onSingleTapUp instead.
                return false;
            case 2:
                return super.onSingleTapConfirmed(motionEvent);
            default:
                return super.onSingleTapConfirmed(motionEvent);
        }
    }

    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        boolean handled = false;
        ColorPickerPalette palette;
        switch (this.type) {
            case 0:
                TutorialOverlay tutorialOverlay = (TutorialOverlay) this.target;
                // Hit-tests the tap against each step view's bounds in overlayView coordinates.
                // The first visible step that contains the tap wins, and the loop stops there.
                Point point = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
                for (int i = 0; i < TutorialOverlay.steps.size(); i++) {
                    int viewId = TutorialOverlay.steps.get(i).viewId;
                    ViewGroup viewGroup = tutorialOverlay.container;
                    View stepView = viewGroup.findViewById(viewId);
                    if (TutorialOverlay.isVisibleOnScreen(stepView) && TutorialOverlay.getRectRelativeTo(tutorialOverlay.overlayView, stepView).contains(point.x, point.y)) {
                        // A running sub-step tour is closed first so that the chosen main step
                        // replaces it.
                        if (tutorialOverlay.showingSubSteps) {
                            tutorialOverlay.showingSubSteps = false;
                            tutorialOverlay.resetSteps();
                            viewGroup.removeView(tutorialOverlay.subStepView);
                        }
                        tutorialOverlay.stepIndex = i;
                        tutorialOverlay.movingForward = true;
                        tutorialOverlay.showStep(viewGroup, tutorialOverlay.overlayView, TutorialOverlay.steps.get(i));
                        break;
                    }
                }
                // Returns the default false even after jumping to a step.
                return super.onSingleTapUp(motionEvent);
            case 1:
                MarkerOverlay markerOverlay = (MarkerOverlay) this.target;
                Activity activity = null;
                ColorSwatchItem colorSwatchItem = null;
                // Only the first ready marker is used. The tap reports handled whenever one
                // exists, even if its selected handle is not the colour handle 2 or no Activity is found.
                Iterator it = markerOverlay.markers.iterator();
                while (it.hasNext()) {
                    ColorSwatchItem item = (ColorSwatchItem) it.next();
                    if (item.isReady()) {
                        colorSwatchItem = item;
                        break;
                    }
                }
                if (colorSwatchItem != null) {
                    if (colorSwatchItem.selectedHandle == 2) {
                        EyeDrawable eyeDrawable = colorSwatchItem.eyeDrawable;
                        Context context = markerOverlay.imageView.getContext();
                        // Walks down the wrapper chain to the Activity beneath. A context that
                        // wraps no Activity leaves activity null, and no dialog opens.
                        while (context instanceof ContextWrapper) {
                            if (context instanceof Activity) {
                                activity = (Activity) context;
                                break;
                            }
                            context = ((ContextWrapper) context).getBaseContext();
                        }
                        if (activity != null) {
                            int[] colors = activity.getResources().getIntArray(R.array.frame_colors_2);
                            ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
                            int tint = eyeDrawable.tint;
                            Bundle bundle = new Bundle();
                            // The arguments give the title, four columns and the colour count from
                            // the frame_colors_2 array.
                            bundle.putInt("title_id", R.string.color_picker_default_title);
                            bundle.putInt("columns", 4);
                            bundle.putInt("size", colors.length);
                            colorPickerDialog.setArguments(bundle);
                            // Colours and the selection are replaced only when they differ, and
                            // the palette is redrawn with them when the dialog already has one.
                            if (!(colorPickerDialog.colors == colors && colorPickerDialog.selectedColor == tint)) {
                                colorPickerDialog.colors = colors;
                                colorPickerDialog.selectedColor = tint;
                                palette = colorPickerDialog.palette;
                                if (palette != null) {
                                    palette.drawPalette(tint, colorPickerDialog.columns, colors);
                                }
                            }
                            // The pick listener is built from the marker overlay and the swatch's
                            // drawable, whose current tint was passed as the selected colour.
                            colorPickerDialog.pickedListener = new ColorPickedListener(markerOverlay, eyeDrawable);
                            colorPickerDialog.show(activity.getFragmentManager(), "color_picker");
                        }
                    }
                    handled = true;
                }
                return handled;
            default:
                return super.onSingleTapUp(motionEvent);
        }
    }
}
