// Stand-in (R8 name) for a measurement SDK internal reached only by the remnants: the queued logEvent call (zzdq).
// Neutral: runs as nothing.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class x0_2 implements Runnable {
    public x0_2(c1_2 client, String origin, String name, Bundle bundle, boolean flag) {
    }

    @Override
    public void run() {
    }
}
