package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.internal.measurement.c1_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

/**
 * Stand-in for Firebase Analytics (a measurement service, not available here): keeps the events it is given in
 * memory, so a test can read them. One instance per application.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final Context context;
    /** The measurement client. */
    public final c1_2 a = new c1_2();
    /** The analytics executor, made by its first user. */
    public ExecutorService b;
    /** Logged events: name and parameters. */
    public final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());
    private String appInstanceId;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new FirebaseAnalytics(app);
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Pair<>(name, params));
    }

    /** This installation's id, made on first request. */
    public synchronized String getAppInstanceIdBlocking() {
        if (appInstanceId == null) {
            appInstanceId = UUID.randomUUID().toString();
        }
        return appInstanceId;
    }
}
