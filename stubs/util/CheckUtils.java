// Stand-in for Play services' Preconditions.checkNotNull (not served), reached only by AnalyticsEventLogger.
package util;

public final class CheckUtils {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
