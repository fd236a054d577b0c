// Stand-in for Material's ShapeAppearanceModel as card.CardViewHelper reads it (corner treatments a-d, corner
// sizes f-h). Neutral: rounded corners of size 0.
package shape;

import android.graphics.RectF;

import shapemodel.ShapeAppearanceBuilder;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;

public class ShapeAppearanceModel {
    public final CornerTreatment a = new RoundedCornerTreatment();
    public final CornerTreatment b = a;
    public final CornerTreatment c = a;
    public final CornerTreatment d = a;
    public final CornerSize f = new CornerSize();
    public final CornerSize g = f;
    public final CornerSize h = f;

    public ShapeAppearanceModel(ShapeAppearanceBuilder builder) {
    }

    /** Stands in for CornerSize: its size within the bounds. */
    public static class CornerSize {
        public float a(RectF bounds) {
            return 0f;
        }
    }
}
