// Stand-in (R8 name) for a measurement SDK internal reached only by the remnants (AppHelpers.supply): a phenotype
// flag holder (zzpd). Neutral.
package com.google.android.gms.internal.measurement;

public class i7_2 {
    public static final i7_2 v = new i7_2();

    public void a() {
    }
}
