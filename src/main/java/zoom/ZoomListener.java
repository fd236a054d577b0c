/*
 * Fans a zoomable image view's touch, draw and size events out to the overlay listeners in list
 * order. A touch stops at the first listener that consumes it, so earlier listeners take priority;
 * drawing and size changes reach every listener, and a zoom is passed on exactly as a size change
 * with the same width and height.
 */
package zoom;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.velvovik.vtplib.imagemeasure.ZoomableImageView;

import java.util.ArrayList;

import overlay.OverlayListener;

/** Hands a ZoomableImageView's touches, drawing and size changes to its overlays. */
public class ZoomListener implements View.OnTouchListener {
    public final ArrayList<OverlayListener> listeners = new ArrayList<>();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        for (OverlayListener listener : listeners) {
            if (listener.onTouch(view, event)) {
                return true;
            }
        }
        return false;
    }

    public void drawOverlay(ZoomableImageView v, Canvas canvas) {
        for (OverlayListener listener : listeners) {
            listener.draw(v, canvas);
        }
    }

    public void onZoom(ZoomableImageView v, int w, int h) {
        onSizeChanged(v, w, h);
    }

    public void onSizeChanged(ZoomableImageView v, int w, int h) {
        for (OverlayListener listener : listeners) {
            listener.onSizeChanged(v, w, h);
        }
    }
}
