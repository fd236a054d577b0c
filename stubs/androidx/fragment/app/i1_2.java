// Stand-in (R8 name) for fragment's SpecialEffectsController.Operation.State: a(view) applies the state to the
// view. Neutral: does nothing.
package androidx.fragment.app;

import android.view.View;

public class i1_2 {
    public void a(View view) {
    }
}
