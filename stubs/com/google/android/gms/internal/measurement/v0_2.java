package com.google.android.gms.internal.measurement;

import android.util.Log;

/** Stand-in for the measurement client's job that reports an error message (not available here): it logs it. */
public final class v0_2 implements Runnable {
    public final c1_2 client;
    public final String message;
    public final Object detail;

    public v0_2(c1_2 client, String message, Object detail) {
        this.client = client;
        this.message = message;
        this.detail = detail;
    }

    @Override
    public void run() {
        Log.e("FA", message + (detail == null ? "" : ": " + detail));
    }
}
