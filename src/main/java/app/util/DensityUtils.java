package app.util;

import android.content.res.Resources;

/** dp to pixels with the system density (no Context needed). */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
