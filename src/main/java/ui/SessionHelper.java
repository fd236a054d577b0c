/*
 * Builds snackbars anchored at a view and returns them unshown, so callers must call show()
 * themselves; showMessage takes a string resource and uses the short duration.
 */
package ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** Snackbar messages of the app. */
public final class SessionHelper {
    private SessionHelper() {
    }

    public static Snackbar showMessage(View view, int resId) {
        return Snackbar.make(view, resId, Snackbar.LENGTH_SHORT);
    }

    public static Snackbar fromText(View view, CharSequence text, int duration) {
        return Snackbar.make(view, text, duration);
    }
}
