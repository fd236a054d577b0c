// Stand-in (R8 name) for a measurement SDK internal reached only by the remnants (app.measure.EventLogger): the
// result receiver (zzbz). Neutral: no answer within any wait.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class d0_2 {
    public String v(long waitMillis) {
        return null;
    }

    public Bundle b(long waitMillis) {
        return null;
    }

    public static Object w(Bundle bundle, Class<?> type) {
        return null;
    }
}
