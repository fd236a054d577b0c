package overlay;

import android.graphics.Canvas;
import android.view.View;

import com.velvovik.vtplib.imagemeasure.ZoomableImageView;

/** Something drawn over a ZoomableImageView that also takes its touches. */
public interface OverlayListener extends View.OnTouchListener {
    void draw(ZoomableImageView v, Canvas canvas);

    void onSizeChanged(ZoomableImageView v, int w, int h);
}
