// Stand-in (R8 name) for fragment's FragmentTransitionImpl helper that TaskRunnable calls (g: the view's bounds
// into the rect). Neutral: leaves the rect as it is.
package androidx.fragment.app;

import android.graphics.Rect;
import android.view.View;

public class c1_2 {
    public static void g(Rect rect, View view) {
    }
}
