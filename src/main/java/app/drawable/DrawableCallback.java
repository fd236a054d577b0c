/*
 * Start, drawable and stop hooks, each a default no-op, so an implementer overrides only the ones
 * it needs.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public interface DrawableCallback {

    default void onStart() {
    }

    default void onDrawable(Drawable drawable) {
    }

    default void onStop() {
    }
}
