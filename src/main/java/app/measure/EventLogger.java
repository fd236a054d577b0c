/*
 * Implements MetricsApi by forwarding every call to the single c1_2 held in measurement. Write
 * calls wrap their arguments in an r0_2, p0_2 or x0_2 task and hand it to sdk.b. Text and id
 * queries put a fresh d0_2 receiver inside a t0_2 whose last argument selects the query, pass that
 * to sdk.b, and read the answer back from the receiver. List, map and count queries call c1_2
 * methods directly and return their results.
 */
package app.measure;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.internal.measurement.t0_2;
import com.google.android.gms.internal.measurement.x0_2;

import java.util.List;
import java.util.Map;
import java.util.Random;

import app.metrics.MetricsApi;

public final class EventLogger implements MetricsApi {

    public final c1_2 measurement;

    public EventLogger(c1_2 measurement) {
        this.measurement = measurement;
    }

    @Override
    public final String queryCachedText() {
        c1_2 sdk = this.measurement;
        // getClass() only forces a NullPointerException when measurement is null, before any task
        // is built; the other methods use it the same way.
        sdk.getClass();
        d0_2 receiver = new d0_2();
        // This is selector 1, with 50 passed to receiver.v. The other text queries use selectors
        // 0, 3 and 4 with 500.
        sdk.b(new t0_2(sdk, receiver, 1));
        return receiver.v(50L);
    }

    @Override
    public final String queryTertiaryText() {
        c1_2 sdk = this.measurement;
        sdk.getClass();
        d0_2 receiver = new d0_2();
        sdk.b(new t0_2(sdk, receiver, 4));
        return receiver.v(500L);
    }

    @Override
    public final void registerName(String name) {
        c1_2 sdk = this.measurement;
        sdk.getClass();
        // registerName, unregisterName and submitBundle all use r0_2, told apart by the trailing
        // 0, 1 or 2.
        sdk.b(new r0_2(sdk, name, 0));
    }

    @Override
    public final void postEntry(String scope, String name, Bundle bundle) {
        c1_2 sdk = this.measurement;
        sdk.getClass();
        sdk.b(new p0_2(sdk, scope, name, bundle, 0));
    }

    @Override
    public final List queryList(String scope, String prefix) {
        return this.measurement.e(scope, prefix);
    }

    @Override
    public final Map queryMap(String scope, String name, boolean includeAll) {
        return this.measurement.f(scope, name, includeAll);
    }

    @Override
    public final void unregisterName(String name) {
        c1_2 sdk = this.measurement;
        sdk.getClass();
        sdk.b(new r0_2(sdk, name, 1));
    }

    @Override
    public final int queryCount(String scope) {
        return this.measurement.c(scope);
    }

    @Override
    public final String querySecondaryText() {
        c1_2 sdk = this.measurement;
        sdk.getClass();
        d0_2 receiver = new d0_2();
        sdk.b(new t0_2(sdk, receiver, 3));
        return receiver.v(500L);
    }

    @Override
    public final void submitBundle(Bundle bundle) {
        c1_2 sdk = this.measurement;
        sdk.getClass();
        sdk.b(new r0_2(sdk, bundle, 2));
    }

    @Override
    public final void logEvent(String scope, String name, Bundle bundle) {
        c1_2 sdk = this.measurement;
        sdk.getClass();
        sdk.b(new x0_2(sdk, scope, name, bundle, true));
    }

    @Override
    public final long generateId() {
        c1_2 sdk = this.measurement;
        sdk.getClass();
        d0_2 receiver = new d0_2();
        sdk.b(new t0_2(sdk, receiver, 2));
        // d0_2.w gives back a Long or null, and a null result falls through to the local value
        // below.
        Long result = (Long) d0_2.w(receiver.b(500L), Long.class);
        if (result != null) {
            return result.longValue();
        }
        // No answer in time: fall back to a locally generated value
        long nanoTime = System.nanoTime();
        sdk.b.getClass();
        long seed = nanoTime ^ System.currentTimeMillis();
        // Pre-incrementing sdk.e adds a growing counter on each fallback. For example, if nextLong
        // gives N and sdk.e was 4, the result is N + 5 and sdk.e is left at 5. The long sum wraps
        // silently on overflow.
        return new Random(seed).nextLong() + ++sdk.e;
    }

    @Override
    public final String queryPrimaryText() {
        c1_2 sdk = this.measurement;
        sdk.getClass();
        d0_2 receiver = new d0_2();
        sdk.b(new t0_2(sdk, receiver, 0));
        return receiver.v(500L);
    }
}
