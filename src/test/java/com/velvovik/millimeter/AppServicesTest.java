/*
 * Checks what application start-up leaves in place by reading back the objects it touched. These
 * are the remote config singleton, fetched once, with its fetch interval stored, its defaults
 * loaded and a realtime listener running; Purchases, left unconfigured while the paywall state
 * still reaches the ruler screen; the rating tracker's lower-cased analytics events; and the app
 * instance id, which arrives through the main looper. Work done on other executors is observed
 * through await, which keeps draining the main looper until a condition holds.
 */
package com.velvovik.millimeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.Purchases;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.rating.RatingTracker;
import common.BillingManager;
import configupdate.ConfigChangeListener;
import paywall.PaywallState;
import remoteconfig.RemoteConfig;

/** What RulerApplication.onCreate sets up, read back from the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    /** Runs the main looper until the condition holds (work of other executors posts back to it). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of a 10 ms sleep and a main-looper drain, about two seconds. The
        // sleep gives background threads time to post, and the idle runs what they posted.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reaching the round limit before the condition holds fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    private static boolean loggedUnder(String tag, String prefix) {
        // Matching by prefix lets a logged message carry more text after the expected part.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(prefix));
    }

    @Test
    public void remoteConfigIsFetchedActivatedAndListened() throws Exception {
        RemoteConfig config = RemoteConfig.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), config.context);
        await(() -> loggedUnder("RemoteConfig", "Config params updated: false"));
        List<Map<String, String>> requests = config.fetchHandler.backend.requests;
        // Exactly one fetch went out, and its fetch type header reads BASE/1.
        assertEquals(1, requests.size());
        assertEquals("BASE/1", requests.get(0).get("X-Firebase-RC-Fetch-Type"));
        // The fetch type header goes out with the request but is not kept among the handler's
        // custom headers.
        assertFalse(config.fetchHandler.customHeaders.containsKey("X-Firebase-RC-Fetch-Type"));
        assertEquals(null, config.activatedCache.snapshot);
        // The 3600-second minimum fetch interval is written to preferences asynchronously, so it
        // is awaited rather than read at once.
        await(() -> config.fetchHandler.metadataClient.prefs.getLong("minimum_fetch_interval_in_seconds", 0) == 3600);
        JSONObject defaults = config.defaultsCache.snapshot.configs;
        // The defaults hold exactly two entries, both stored as strings.
        assertEquals(2, defaults.length());
        assertEquals("60", defaults.getString("rate_usage_target"));
        assertEquals("3", defaults.getString("rate_window_days"));
        // The first realtime listener is a ConfigChangeListener, and the handler's HTTP client has
        // been started.
        assertTrue(config.realtimeHandler.listeners.iterator().next() instanceof ConfigChangeListener);
        assertTrue(config.realtimeHandler.httpClient.started);
    }

    @Test
    public void purchasesSetUpIsSkippedButPaywallStateReachesTheRulerScreen() {
        // Start-up leaves Purchases unconfigured, yet BillingManager already holds a PaywallState.
        assertFalse(Purchases.isConfigured());
        PaywallState state = (PaywallState) BillingManager.getInstance().state;
        assertNotNull(state);
        Robolectric.buildActivity(RulerActivity.class).setup();
        // Setting up the ruler screen hands that state a launcher.
        assertNotNull(state.launcher);
    }

    @Test
    public void ratingTrackerSendsLowerCasedEvents() {
        RatingTracker tracker = RatingTracker.getInstance();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        assertSame(RuntimeEnvironment.getApplication(), tracker.context);
        assertSame(analytics, tracker.analytics);
        // Clearing drops events recorded during start-up, so the count below covers only these
        // four calls.
        analytics.events.clear();
        tracker.logEvent("Tap_Help_Item");
        tracker.logAction("Star Rater Dialog", "Cancelled");
        tracker.logEventWithParam("Tap_Rol_Item", "Rol_Selected", "Coin 24 MM");
        tracker.logScreenView("Main Menu");
        List<Pair<String, Bundle>> events = analytics.events;
        // Event names are lower-cased. logAction sends the lower-cased first argument as the name
        // and the second as action_name. logEventWithParam lower-cases both the parameter key and
        // its value. A screen view goes out as screen_view, with the screen name lower-cased and
        // its space turned into an underscore.
        assertEquals(4, events.size());
        assertEquals("tap_help_item", events.get(0).first);
        assertEquals("star rater dialog", events.get(1).first);
        assertEquals("cancelled", events.get(1).second.getString("action_name"));
        assertEquals("coin 24 mm", events.get(2).second.getString("rol_selected"));
        assertEquals("screen_view", events.get(3).first);
        assertEquals("main_menu", events.get(3).second.getString("screen_name"));
    }

    @Test
    public void nothingIsSentWithoutAnalytics() {
        RatingTracker tracker = RatingTracker.getInstance();
        FirebaseAnalytics analytics = (FirebaseAnalytics) tracker.analytics;
        analytics.events.clear();
        // With analytics null, all four calls return quietly, so nothing reaches the list kept
        // from before.
        tracker.analytics = null;
        tracker.logEvent("a");
        tracker.logAction("b", "c");
        tracker.logEventWithParam("d", "e", "f");
        tracker.logScreenView("g");
        assertTrue(analytics.events.isEmpty());
    }

    @Test
    public void appInstanceIdReachesTheCallbackOnTheMainThread() throws Exception {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // The id is read blocking only to build the expected log text.
        String expected = "app instance id " + analytics.getAppInstanceIdBlocking();
        // Nothing arrives before the main looper runs: the callback is posted to it.
        Thread.sleep(100);
        assertFalse(loggedUnder("RulerApplication", expected));
        await(() -> loggedUnder("RulerApplication", expected));
    }
}
