package app.marker;

/** Tints a frame with the colour picked in the colour picker. */
public class ColorPickedListener {
    public final MarkerOverlay overlay;
    public final EyeDrawable eyeDrawable;

    public ColorPickedListener(MarkerOverlay overlay, EyeDrawable eyeDrawable) {
        this.overlay = overlay;
        this.eyeDrawable = eyeDrawable;
    }

    public void onColorSelected(int color) {
        eyeDrawable.tint = color;
        eyeDrawable.controlsDrawable.setTint(color);
        overlay.imageView.invalidate();
    }
}
