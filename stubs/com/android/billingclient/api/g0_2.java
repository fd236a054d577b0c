package com.android.billingclient.api;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

/** Stand-in for Firebase Analytics' app-instance-id callable (R8-merged under this name; kind 2). */
public final class g0_2 implements Callable<String> {
    public final FirebaseAnalytics analytics;
    public final int kind;

    public g0_2(FirebaseAnalytics analytics, int kind) {
        this.analytics = analytics;
        this.kind = kind;
    }

    @Override
    public String call() {
        return analytics.getAppInstanceIdBlocking();
    }
}
