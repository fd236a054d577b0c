package app.marker;

import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.velvovik.vtplib.imagemeasure.ZoomableImageView;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.DensityUtils;

/** Drawing and XML helpers of the frame markers. */
public class MarkerGraphics {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /**
     * Value of android:attr on the first tag element whose android:name is nameAttr ("" = any), read on from the
     * parser's current event (so one parser serves several reads in document order); null when none.
     */
    public static String attributeValue(XmlResourceParser p, String tag, String nameAttr, String attr) throws IOException, XmlPullParserException {
        for (int type = p.getEventType(); type != XmlPullParser.END_DOCUMENT; type = p.next()) {
            if (type == XmlPullParser.START_TAG && tag.equals(p.getName())
                    && (nameAttr.isEmpty() || nameAttr.equals(p.getAttributeValue(ANDROID, "name")))) {
                return p.getAttributeValue(ANDROID, attr);
            }
        }
        return null;
    }

    /** The coordinate pairs of path data, in order. */
    public static ArrayList<PointF> pathPoints(String pathData) {
        ArrayList<PointF> points = new ArrayList<>();
        Matcher m = Pattern.compile("-?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?").matcher(pathData);
        while (m.find()) {
            float x = Float.parseFloat(m.group());
            if (!m.find()) {
                break;
            }
            points.add(new PointF(x, Float.parseFloat(m.group())));
        }
        return points;
    }

    /** Draws d in the box between two picture points, turned by angle (degrees) about the first. */
    public static void drawBetween(Canvas canvas, Drawable d, PointF[] box, float angle, ZoomableImageView v) {
        if (d == null) {
            return;
        }
        PointF a = v != null ? v.imageToViewPoint(box[0]) : box[0];
        PointF b = v != null ? v.imageToViewPoint(box[1]) : box[1];
        float[] corner = {b.x, b.y};
        Matrix unrotate = new Matrix();
        unrotate.setRotate(-angle, a.x, a.y);
        unrotate.mapPoints(corner);
        canvas.save();
        canvas.rotate(angle, a.x, a.y);
        d.setBounds(Math.round(a.x), Math.round(a.y), Math.round(corner[0]), Math.round(corner[1]));
        d.draw(canvas);
        canvas.restore();
    }

    /** A circle of radiusDp at a picture point. */
    public static void drawCircle(Canvas canvas, PointF p, float radiusDp, ZoomableImageView v, Paint paint) {
        PointF center = v != null ? v.imageToViewPoint(p) : p;
        canvas.drawCircle(center.x, center.y, DensityUtils.dpToPx(radiusDp), paint);
    }
}
