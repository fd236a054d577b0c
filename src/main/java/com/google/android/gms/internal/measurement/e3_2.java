package com.google.android.gms.internal.measurement;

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

/** Drawing and XML helpers that R8 merged under this name. */
public class e3_2 {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /**
     * Value of android:attr on the first tag element whose android:name is nameAttr ("" = any), read on from the
     * parser's current event (so one parser serves several reads in document order); null when none.
     */
    public static String b1(XmlResourceParser p, String tag, String nameAttr, String attr) throws IOException, XmlPullParserException {
        for (int type = p.getEventType(); type != XmlPullParser.END_DOCUMENT; type = p.next()) {
            if (type == XmlPullParser.START_TAG && tag.equals(p.getName())
                    && (nameAttr.isEmpty() || nameAttr.equals(p.getAttributeValue(ANDROID, "name")))) {
                return p.getAttributeValue(ANDROID, attr);
            }
        }
        return null;
    }

    /** The coordinate pairs of path data, in order. */
    public static ArrayList<PointF> c1(String pathData) {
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
    public static void c0(Canvas canvas, Drawable d, PointF[] box, float angle, ZoomableImageView v) {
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
    public static void d0(Canvas canvas, PointF p, float radiusDp, ZoomableImageView v, Paint paint) {
        PointF center = v != null ? v.imageToViewPoint(p) : p;
        canvas.drawCircle(center.x, center.y, DensityUtils.dpToPx(radiusDp), paint);
    }

    // Stand-in members for remnants (the Compose lambdas in app/ui and app/compose/runtime; nothing in the app
    // calls them): listOf / mutableListOf for real, the Compose and coroutine internals neutral.

    /** listOf(vararg elements). */
    public static java.util.List<Object> N0(Object[] elements) {
        return java.util.Arrays.asList(elements);
    }

    /** listOf(element). */
    public static java.util.List<Object> M0(Object element) {
        return java.util.Collections.singletonList(element);
    }

    /** mutableListOf(a, b). */
    public static java.util.List<Object> U0(Object a, Object b) {
        return new ArrayList<>(java.util.Arrays.asList(a, b));
    }

    /** Stand-in for the lowered SubcomposeLayout(state, modifier, measurePolicy, composer, changed, default). */
    public static void k(Object... args) {
    }

    /** Stand-in for Offset(x, y) packing (ui-geometry). */
    public static long i(float x, float y) {
        return 0L;
    }

    /** Stand-in for kotlinx.coroutines' callUndeliveredElementCatchingException: reports nothing. */
    public static Throwable y(kotlin.jvm.functions.Function1<?, ?> onUndelivered, Object element, Throwable cause) {
        return null;
    }

    /** value limited to min..max (app.sheet.SheetDragCallback). */
    public static int F(int value, int min, int max) {
        return androidx.core.math.MathUtils.clamp(value, min, max);
    }
}
