// Stand-in (R8 name) for a measurement SDK internal reached only by the remnants: a queued client call.
// Neutral: runs as nothing.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class p0_2 implements Runnable {
    public p0_2(c1_2 client, String scope, String name, Bundle bundle, int kind) {
    }

    @Override
    public void run() {
    }
}
