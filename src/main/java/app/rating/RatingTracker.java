/*
 * Wraps analytics logging and also serves as the try-on frame list listener. getInstance lazily
 * creates one shared instance, and its analytics slot must be set to a FirebaseAnalytics from
 * outside. The three-argument constructor builds a separate instance that keeps the activity, a
 * FaceTracker and the frame list in the same Object slots for onFrameSelected. Each logging method
 * does nothing unless analytics holds a FirebaseAnalytics, and lowercases names before logging.
 */
package app.rating;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvovik.vtplib.guihelper.eyeglassframe.EyeframeTryonActivity;

import app.face.FaceTracker;

import java.util.ArrayList;

public final class RatingTracker {
    public static RatingTracker instance;
    public final Object host;
    /**
     * Typed Object so it can hold either a FirebaseAnalytics or, on the listener instance, a
     * FaceTracker.
     */
    public Object analytics;
    public Object items;
    /** The application context, set by RulerApplication. */
    public Context context;

    public static RatingTracker getInstance() {
        if (instance == null) {
            instance = new RatingTracker();
        }

        return instance;
    }

    public RatingTracker() {
        // The shared instance's host is the empty string, never an activity.
        this.host = "";
    }

    public RatingTracker(EyeframeTryonActivity hostPage, FaceTracker analytics, ArrayList tabsList) {
        this.host = hostPage;
        this.analytics = analytics;
        this.items = tabsList;
    }

    public void logEvent(String event) {

        // With no analytics object (or the try-on's face tracker), events are dropped and nothing
        // is reported.
        if (!(analytics instanceof FirebaseAnalytics)) {
            return;
        }

        ((FirebaseAnalytics) analytics).logEvent(event.toLowerCase(), null);

    }

    public void logAction(String event, String action) {

        if (!(analytics instanceof FirebaseAnalytics)) {
            return;
        }

        Bundle bundle = new Bundle();
        // Example: logAction("TryOn Ad", "Close Ad") logs the event "tryon ad" with action_name
        // "close ad". Spaces in the event name are kept.
        bundle.putString("action_name", action.toLowerCase());
        ((FirebaseAnalytics) analytics).logEvent(event.toLowerCase(), bundle);

    }

    public void logEventWithParam(String event, String paramName, String paramValue) {

        if (!(analytics instanceof FirebaseAnalytics)) {
            return;
        }

        Bundle bundle = new Bundle();

        bundle.putString(paramName.toLowerCase(), paramValue.toLowerCase());

        ((FirebaseAnalytics) analytics).logEvent(event.toLowerCase(), bundle);

    }

    public void logScreenView(String screenName) {

        if (!(analytics instanceof FirebaseAnalytics)) {
            return;
        }

        Bundle bundle = new Bundle();
        // Example: "Main Screen" is sent as screen_name "main_screen" under the fixed event
        // "screen_view".
        bundle.putString("screen_name", screenName.toLowerCase().replace(" ", "_"));
        ((FirebaseAnalytics) analytics).logEvent("screen_view", bundle);
    }

    /** The 3-argument instance is the try-on's frame list listener: it puts the picked frame on the face. */
    public void onFrameSelected(int position) {
        ((EyeframeTryonActivity) host).applyFrame(position, (FaceTracker) analytics, (ArrayList) items);
    }
}
