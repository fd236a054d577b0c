// Stand-in (R8 name) for a measurement SDK internal reached only by the remnants: a queued client query.
// Neutral: runs as nothing.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class t0_2 implements Runnable {
    public t0_2(c1_2 client, d0_2 receiver, int kind) {
    }

    @Override
    public void run() {
    }
}
