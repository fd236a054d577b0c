/*
 * Tints a drawable with a colour state list by passing both to DrawableCompat, which handles
 * tinting across Android versions.
 */
package tint;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** Material's tint helper as card.CardViewHelper calls it. */
public final class DrawableTinting {
    public static void setTintList(Drawable drawable, ColorStateList tint) {
        DrawableCompat.setTintList(drawable, tint);
    }
}
