/*
 * Builds an overlay drawable from a vector or layer-list resource by loading a controls vector
 * (the first layer, or the resource itself) and an optional pupils vector (the second layer). The
 * inherited tracker takes the controls vector's intrinsic size. The controls vector's XML is then
 * parsed for its viewport size and for the pathData of the paths MarkerGraphics finds under
 * "controls" and "pupils". Those points are divided by the viewport size before going to
 * setControls and setPoints. MarkerOverlay later draws both vectors and uses tint for a handle
 * fill.
 */
package app.marker;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;


import shape.OverlayDrawable;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParserException;

public final class EyeDrawable extends OverlayDrawable {
    /**
     * Vector for the first layer, or for the whole resource when it is not a layer list; its
     * intrinsic size sizes the tracker and it is the only part that receives tint.
     */
    public VectorDrawableCompat controlsDrawable = null;
    /**
     * Two pupil points copied in by setPoints, in viewport-relative units; both slots stay null
     * until a non-null list is passed.
     */
    public final PointF[] points = new PointF[2];
    public VectorDrawableCompat pupilsDrawable = null;
    /**
     * Applied to controlsDrawable at the end of the constructor, and used by MarkerOverlay to fill
     * handle 2; assigning it later does not retint the controls by itself.
     */
    public int tint = Color.BLACK;

    public EyeDrawable(int r, Context ctx) {
        Drawable d = ctx.getResources().getDrawable(r);
        if (d instanceof LayerDrawable) {
            this.controlsDrawable = VectorDrawableCompat.create(ctx.getResources(), ((LayerDrawable) d).getId(0), null);
        } else {
            this.controlsDrawable = VectorDrawableCompat.create(ctx.getResources(), r, null);
        }
        // pupilsDrawable is only loaded from the second layer, so a plain vector resource leaves
        // it null.
        Drawable pupilDrawable = ctx.getResources().getDrawable(r);
        if (pupilDrawable instanceof LayerDrawable) {
            this.pupilsDrawable = VectorDrawableCompat.create(ctx.getResources(), ((LayerDrawable) pupilDrawable).getId(1), null);
        }
        this.tracker.width = this.controlsDrawable.getIntrinsicWidth();
        this.tracker.height = this.controlsDrawable.getIntrinsicHeight();
        Drawable d2 = ctx.getResources().getDrawable(r);
        // The XML parsed below is the controls vector: the first layer's id for a layer list,
        // otherwise r itself.
        int r_xml = r;
        if (d2 instanceof LayerDrawable) {
            r_xml = ((LayerDrawable) d2).getId(0);
        }
        XmlResourceParser parser = ctx.getResources().getXml(r_xml);
        if (parser != null) {
            try {
                // Only IOException and XmlPullParserException are caught and printed, so parsing
                // stops at the first such failure without rethrowing, and the parser is closed in
                // every case.
                double viewportHeight = Double.parseDouble(MarkerGraphics.attributeValue(parser, "vector", "", "viewportHeight"));
                double viewportWidth = Double.parseDouble(MarkerGraphics.attributeValue(parser, "vector", "", "viewportWidth"));
                setControls(scalePoints(MarkerGraphics.pathPoints(MarkerGraphics.attributeValue(parser, "path", "controls", "pathData")), viewportWidth, viewportHeight));
                setPoints(scalePoints(MarkerGraphics.pathPoints(MarkerGraphics.attributeValue(parser, "path", "pupils", "pathData")), viewportWidth, viewportHeight));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } finally {
                parser.close();
            }
        }
        this.controlsDrawable.setTint(this.tint);
    }

    // Normalizes path points to the 0..1 range of the vector viewport
    public static ArrayList scalePoints(ArrayList<PointF> original, double scaleX, double scaleY) {
        // Each point is divided by the viewport width and height into a new list; with a 24x24
        // viewport, (12, 6) becomes (0.5, 0.25). An empty input gives an empty list.
        ArrayList<PointF> result = new ArrayList<>();
        Iterator<PointF> it = original.iterator();
        while (it.hasNext()) {
            PointF pt = it.next();
            result.add(new PointF(pt.x / ((float) scaleX), pt.y / ((float) scaleY)));
        }
        return result;
    }

    public void setPoints(ArrayList list) {
        if (list == null) {
            return;
        }
        // Copies the first two points into fresh PointF objects so later changes to the list's
        // points do not move the pupils; a list with fewer than two entries throws from get.
        this.points[0] = new PointF(((PointF) list.get(0)).x, ((PointF) list.get(0)).y);
        this.points[1] = new PointF(((PointF) list.get(1)).x, ((PointF) list.get(1)).y);
    }
}
