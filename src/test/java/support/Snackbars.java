package support;

import java.lang.reflect.Field;

/**
 * Test set-up, not app code. Material's SnackbarManager is a process singleton that outlives each test's activity and
 * looper, so a message still current from an earlier test never times out; the next message then waits for it to hide
 * while the manager holds the new one only weakly, and a garbage collection in between loses it. Tests that read a
 * message start with a new manager.
 */
public final class Snackbars {
    private Snackbars() {
    }

    public static void forgetEarlierTests() {
        try {
            Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                    .getDeclaredField("snackbarManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
