// Stand-in for Material's MaterialShapeDrawable as card.CardViewHelper reaches its internals (state u_2, flag P,
// j/p/k/i/g). A plain colour drawable; neutral bodies.
package shape;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

public class MaterialShapeDrawable extends ColorDrawable {
    public State u_2 = new State(new ShapeAppearanceModel(null));
    public boolean P;

    public MaterialShapeDrawable() {
    }

    public MaterialShapeDrawable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    }

    public MaterialShapeDrawable(ShapeAppearanceModel model) {
        u_2 = new State(model);
    }

    public void j(Context context) {
    }

    public void p() {
    }

    public boolean k() {
        return false;
    }

    public float i() {
        return 0f;
    }

    public RectF g() {
        return new RectF(getBounds());
    }

    public void setShapeAppearanceModel(ShapeAppearanceModel model) {
        u_2 = new State(model);
    }

    /** Stands in for the drawable's state: its shape model. */
    public static final class State {
        public final ShapeAppearanceModel a;

        public State(ShapeAppearanceModel a) {
            this.a = a;
        }
    }
}
