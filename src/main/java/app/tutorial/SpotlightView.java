/*
 * Draws a tutorial spotlight over whatever background the view is given, marking the target held
 * in maskedRect. Shapes 0 to 2 erase a padded rounded rectangle, an enclosing circle or an oval
 * with the CLEAR paint, so what lies under the view shows through. Shapes 3 and 4 erase nothing
 * and instead draw dots joined by lines from the target's centre to the top of textRect. Callers
 * set the rects and the shape, then invalidate.
 */
package app.tutorial;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import com.velvovik.millimeter.R;

public final class SpotlightView extends LinearLayout {
    /**
     * CLEAR makes every pixel it covers fully transparent.
     */
    public final Paint maskPaint = new Paint();
    public final Context context;
    public Rect maskedRect;
    /**
     * 0 is a rounded rectangle, 1 a circle and 2 an oval; 3 and 4 are connectors with one or two
     * bends. Any other value draws nothing.
     */
    public int maskShape = 0;
    /**
     * End point of the connector for shapes 3 and 4, which draw nothing while it is null.
     */
    public Rect textRect;

    public SpotlightView(Context context) {
        super(context);
        this.context = context;
        // View groups skip onDraw by default; this turns it back on.
        setWillNotDraw(false);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        // A software layer of its own lets the CLEAR paint erase this view's pixels
        // and expose what lies beneath.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.maskPaint.setStyle(Paint.Style.FILL);
        this.maskPaint.setAntiAlias(true);
        this.maskPaint.setDither(true);
    }

    public static int dpToPx(View view, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5, so 5 px.
        return (int) ((dp * view.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public final int getMaskShape() {
        return this.maskShape;
    }

    public final Rect getMaskedRect() {
        return this.maskedRect;
    }

    public final Rect getTextRect() {
        return this.textRect;
    }

    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.maskedRect != null) {
            Paint paint;
            // Pads the target by 2 dp on each side. At density 2 that is 4 px, so (100, 200, 300,
            // 260) becomes (96, 196, 304, 264).
            int padding = dpToPx(this, 2.0f);
            RectF rectF = new RectF(((float) this.maskedRect.left) - ((float) padding), ((float) this.maskedRect.top) - ((float) padding), ((float) this.maskedRect.right) + ((float) padding), ((float) this.maskedRect.bottom) + ((float) padding));
            float elbowY;
            switch (this.maskShape) {
                case 0:
                    float cornerRadius = (float) dpToPx(this, 3.0f);
                    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, this.maskPaint);
                    return;
                case 1:
                    // The radius is half the unpadded diagonal, so the circle runs through the
                    // target's corners. A 60 by 80 target gives diagonal 100 and radius 50,
                    // computed in truncated integers.
                    canvas.drawCircle((float) this.maskedRect.centerX(), (float) this.maskedRect.centerY(), (float) ((int) Math.sqrt((double) ((this.maskedRect.height() * this.maskedRect.height()) + (this.maskedRect.width() * this.maskedRect.width()))) / 2), this.maskPaint);
                    return;
                case 2:
                    canvas.drawOval(rectF, this.maskPaint);
                    return;
                case 3:
                    // A fresh opaque paint replaces maskPaint, so nothing is erased. It draws a
                    // dot at the target centre, a line across to the text's centre x, a line from
                    // there to the text's top, and a second dot.
                    Paint paint2 = new Paint();
                    paint2.setColor(this.context.getResources().getColor(R.color.vtplib_guihelper_tutorial_text_color));
                    paint2.setStyle(Paint.Style.FILL);
                    paint2.setAntiAlias(true);
                    paint2.setDither(true);
                    paint2.setStrokeWidth(2.0f);
                    if (this.textRect != null) {
                        canvas.drawCircle(rectF.centerX(), rectF.centerY(), (float) dpToPx(this, 3.0f), paint2);
                        canvas.drawLine(rectF.centerX(), rectF.centerY(), (float) this.textRect.centerX(), rectF.centerY(), paint2);
                        canvas.drawLine((float) this.textRect.centerX(), rectF.centerY(), (float) this.textRect.centerX(), (float) this.textRect.top, paint2);
                        canvas.drawCircle((float) this.textRect.centerX(), (float) this.textRect.top, (float) dpToPx(this, 3.0f), paint2);
                        return;
                    }
                    return;
                case 4:
                    paint = new Paint();
                    paint.setColor(this.context.getResources().getColor(R.color.vtplib_guihelper_tutorial_text_color));
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    paint.setStrokeWidth(2.0f);
                    if (this.textRect != null) {
                        // The elbow lies 70 percent of the way from the target centre toward the
                        // text's top: centre y 100 and top 300 give 100 + 140 = 240.
                        elbowY = rectF.centerY() + (Math.abs(this.textRect.top - rectF.centerY()) * 0.7f);
                        canvas.drawCircle(rectF.centerX(), rectF.centerY(), (float) dpToPx(this, 3.0f), paint);
                        canvas.drawLine(rectF.centerX(), rectF.centerY(), rectF.centerX(), elbowY, paint);
                        canvas.drawLine(rectF.centerX(), elbowY, (float) this.textRect.centerX(), elbowY, paint);
                        canvas.drawLine((float) this.textRect.centerX(), elbowY, (float) this.textRect.centerX(), (float) this.textRect.top, paint);
                        canvas.drawCircle((float) this.textRect.centerX(), (float) this.textRect.top, (float) dpToPx(this, 3.0f), paint);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public final void setMaskShape(int maskShape) {
        this.maskShape = maskShape;
    }

    public final void setMaskedRect(Rect rect) {
        this.maskedRect = rect;
    }

    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Asks for a redraw after every measure pass so the marks follow the new layout.
        invalidate();
    }

    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public final void setTextRect(Rect rect) {
        this.textRect = rect;
    }
}
