/*
 * Tests the launcher screen's access-code flow against a local LicenceServer whose address goes in
 * through a system property. setUp clears earlier snackbars and the analytics event list, and
 * points RatingTracker at the same FirebaseAnalytics instance so logged() can find its events.
 * sendCode types a code, taps start and checks that the keyboard hides and a progress dialog
 * shows. It then polls the main looper until the dialog closes and checks the refusal. tearDown
 * clears the property and stops the server if one was started.
 */
package com.velvovik.vtplib.guihelper.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvovik.millimeter.R;

import app.rating.RatingTracker;

import licence.LicenceServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /**
     * Started only by the test that talks to it; tearDown stops it when set.
     */
    private LicenceServer server;
    private FirebaseAnalytics analytics;

    @Before
    public void setUp() {
        support.Snackbars.forgetEarlierTests();
        analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        analytics.events.clear();
        RatingTracker.getInstance().analytics = analytics;
    }

    @After
    public void tearDown() {
        // Cleared after every test so a later test does not send its code to an address left from
        // this one.
        System.clearProperty(LicenceServer.PROPERTY);
        if (server != null) server.stop();
    }

    @Test
    public void opensWithCodeFieldAndHiddenHelpAndStartsNothing() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(activity.codeInput.isShown());
        assertTrue(activity.startButton.isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.btnAccessHelp).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(logged("screen_view", "screen_name", "launcher_activity"));
    }

    @Test
    public void codeIsSentToLicenceServerAndRefused() throws Exception {
        server = new LicenceServer();
        // Points the licence request at this server's address.
        System.setProperty(LicenceServer.PROPERTY, server.url());
        LauncherActivity activity = sendCode("ABC-123");
        // The first request must be a POST whose JSON body holds key1 to key6, key1 being the
        // typed code.
        LicenceServer.Received request = server.requests.get(0);
        assertEquals("POST", request.method);
        JSONObject body = new JSONObject(request.body);
        for (int i = 1; i <= 6; i++) assertTrue(body.has("key" + i));
        assertEquals("ABC-123", body.getString("key1"));
    }

    @Test
    public void unreachableServerGivesTheSameRefusal() throws Exception {
        // Binds port 0 to get a free loopback port, then closes the socket so nothing listens
        // there and the request cannot connect.
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        System.setProperty(LicenceServer.PROPERTY, "http://127.0.0.1:" + port);
        // sendCode's checks must pass exactly as for a refusal from the server.
        sendCode("XYZ");
    }

    @Test
    public void hiddenHelpButtonOnlyLogs() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        activity.findViewById(R.id.btnAccessHelp).performClick();
        // Runs pending main-looper work so any dialog, snackbar or started activity from the click
        // would exist before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(activity.findViewById(com.google.android.material.R.id.snackbar_text));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The logged value starts with a space, and the match is exact.
        assertTrue(logged("lib launcher activity launcher", "action_name", " code btn"));
    }

    private boolean logged(String event, String key, String value) {
        for (Pair<String, Bundle> e : analytics.events) {
            // Matches on event name and the string under key; an event without the key gives null
            // and does not match.
            if (e.first.equals(event) && value.equals(e.second.getString(key))) return true;
        }
        return false;
    }

    /** Types the code, taps start and waits (bounded) for the refusal; checks what every refusal shows. */
    private LauncherActivity sendCode(String code) throws InterruptedException {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        activity.codeInput.setText(code);
        // The keyboard is shown first so the assert below proves the start tap hides it.
        imm.showSoftInput(activity.codeInput, 0);
        activity.startButton.performClick();
        assertFalse(shadowOf(imm).isSoftInputVisible());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        // Bounded at 200 rounds of 50 ms, about 10 seconds, idling the main looper each round so
        // the answer posted back can close the dialog.
        for (int i = 0; i < 200 && dialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
        // One more idle so the snackbar shown after the dialog closes is in the view tree.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertTrue(message.isShown() && message.getText().length() > 0);
        // No mt key in prefs, nothing started and the screen still open: a refused code grants
        // nothing.
        assertFalse(activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).contains("mt"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        return activity;
    }
}
