// Stand-in (R8 name) for fragment's SpecialEffectsController.Operation as TaskRunnable reads it: the final state
// (a) and the fragment (c) with its view (Y). Neutral holder.
package androidx.fragment.app;

import android.view.View;

public class j1_2 {
    public i1_2 a;
    public Frag c;

    /** Stands in for the operation's fragment: only its view. */
    public static class Frag {
        public View Y;
    }
}
