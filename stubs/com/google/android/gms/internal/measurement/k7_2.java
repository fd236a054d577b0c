// Stand-in (R8 name) for a measurement SDK internal reached only by the remnants (AppHelpers.supply): a phenotype
// flag (zzpf). Neutral: its default, 0.
package com.google.android.gms.internal.measurement;

public class k7_2 {
    public static final k7_2 L = new k7_2();

    public Object b() {
        return 0L;
    }
}
