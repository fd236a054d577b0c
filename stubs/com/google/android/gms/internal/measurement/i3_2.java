// Stand-in (R8 name) for a Play services settings builder merged with CardView's delegate, reached only by the
// remnants (ServiceLocator, CardViewHelper): two slots, shadow padding, the compat flag. Neutral.
package com.google.android.gms.internal.measurement;

public class i3_2 {
    public final int kind;
    public Object v;
    public Object w;

    public i3_2(int kind) {
        this.kind = kind;
    }

    public void s(int left, int top, int right, int bottom) {
    }

    public boolean m() {
        return false;
    }
}
