package android.support.v4.media.session;

import android.content.Context;

import com.google.android.gms.internal.measurement.ua_2;

import modes.Mode;

/** The purchase session (kept under its R8 name): where the paywall was opened from, for which mode, by which gate. */
public final class j_2 {
    public final Object v;
    public final Object w;
    public final Object x;

    public j_2(Context context, Mode mode, ua_2 gate) {
        this.v = context;
        this.w = mode;
        this.x = gate;
    }
}
