package util;

import android.content.res.Resources;
import android.graphics.PointF;

/** Density and geometry helpers. */
public class DensityUtils {

    /** dp to whole pixels at the system display density. */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Angle of the line from a to b, in radians. */
    public static float angleBetween(PointF a, PointF b) {
        return (float) Math.atan2(b.y - a.y, b.x - a.x);
    }

    /** A value made by init on first use (window remnants). */
    public static kotlin.Lazy<Object> lazyValue(kotlin.jvm.functions.Function0<Object> init) {
        return kotlin.LazyKt.lazy(init);
    }

    /** Stand-in for remnants: kotlinx.coroutines ProducerScope.awaitClose (not served); neutral, returns at once. */
    public static Object awaitClose(channels.SendScope scope, kotlin.jvm.functions.Function0<?> onClose) {
        return null;
    }
}
