/*
 * Forwards named events with their bundle to a measurement client under the fixed origin "fp",
 * after gating them through the EventChecks rules.
 */
package analytics;

import android.os.Bundle;

import androidx.core.widget.k_2;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.x0_2;

import java.util.concurrent.ConcurrentHashMap;

import eventcheck.EventChecks;
import util.CheckUtils;

/**
 * {@link EventLogger} implementation that forwards events with the "fp" origin to the
 * measurement client once they pass the event checks.
 */
public final class AnalyticsEventLogger implements EventLogger {

    public static volatile AnalyticsEventLogger instance = null;
    public final k_2 listener;

    public AnalyticsEventLogger(k_2 analytics) {
        CheckUtils.checkNotNull(analytics);
        listener = analytics;
        new ConcurrentHashMap<>();
    }

    @Override
    public void logEvent(String name, Bundle bundle) {
        // A blocked "fp" origin drops every event before any validation runs.
        if (EventChecks.blockedOrigins.contains("fp"))
            return;

        if (!EventChecks.isValidEvent(name, bundle)) {
            return;
        }
        // Only an event that is both valid and allowed for "fp" is wrapped in an x0_2 with its
        // origin, name and bundle and handed to the client.
        if (EventChecks.isAllowedEvent("fp", name, bundle)) {
            c1_2 client = (c1_2) listener.v;
            client.b(new x0_2(client, "fp", name, bundle, true));
        }
    }
}
