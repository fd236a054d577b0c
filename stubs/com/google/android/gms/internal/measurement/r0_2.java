// Stand-in (R8 name) for a measurement SDK internal reached only by the remnants (app.measure.EventLogger): a queued
// client call. Neutral: runs as nothing.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class r0_2 implements Runnable {
    public r0_2(c1_2 client, String name, int kind) {
    }

    public r0_2(c1_2 client, Bundle bundle, int kind) {
    }

    @Override
    public void run() {
    }
}
