// Stand-in (R8 name) for fragment's DefaultSpecialEffectsController: its container (a).
package androidx.fragment.app;

import android.view.ViewGroup;

public class j_2 {
    public ViewGroup a;
}
