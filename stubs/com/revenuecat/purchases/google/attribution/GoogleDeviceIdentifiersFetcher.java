// Stand-in for RevenueCat's GoogleDeviceIdentifiersFetcher synthetic lambda body, reached only by TaskRunnable.
// Neutral: does nothing.
package com.revenuecat.purchases.google.attribution;

import android.app.Application;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GoogleDeviceIdentifiersFetcher {
    public static void a(GoogleDeviceIdentifiersFetcher fetcher, Application application, Function1<Object, Unit> done) {
    }
}
