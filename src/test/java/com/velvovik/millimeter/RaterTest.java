/*
 * Tests the rating prompt offered on leaving the ruler screen, the star dialog's states and submit
 * actions, and how FeatureUsageTracker's counters are saved and restored. FeatureUsageTracker and
 * RaterDialog.current are shared singletons, so setUp clears the prompted flag and the current
 * dialog for each fresh activity. The score test calls setUp again between cases to get a new
 * activity with the same reset, while the tracker's other counters carry over unless a case sets
 * them.
 */
package com.velvovik.millimeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velvovik.vtplib.guihelper.apprater.RaterDialogLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.rating.RaterDialog;
import util.FeatureUsageTracker;

/** The back-press score, the star rater and the persisted usage statistics. */
@RunWith(RobolectricTestRunner.class)
public class RaterTest {
    private ActivityController<RulerActivity> controller;
    private RulerActivity activity;
    private FeatureUsageTracker stats;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(RulerActivity.class).setup();
        activity = controller.get();
        // Dismissing the tutorial first keeps back presses from closing it, so they reach the
        // rating check instead.
        activity.tutorialOverlay.dismiss();
        stats = FeatureUsageTracker.getInstance();
        stats.ratePrompted = false;
        RaterDialog.current = null;
    }

    private AlertDialog showRater() {
        RaterDialog.show(activity);
        // The dialog appears through posted work, so the looper is drained before
        // RaterDialog.current is read.
        shadowOf(Looper.getMainLooper()).idle();
        return RaterDialog.current;
    }

    private String text(AlertDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Score = usage (capped at 1) x 0.8 + modes used x 0.8 + bought + install age (capped) x 0.5 - cancels / limit. */
    @Test
    public void backShowsRaterOnlyWhenScoreReachesOne() {
        stats.totalAppTime = 100000;                       // usage share capped: 0.8
        stats.installDate = System.currentTimeMillis();    // age 0
        activity.onBackPressed();
        assertNull(RaterDialog.current);                                // 0.8 < 1: leaves
        assertTrue(activity.isFinishing());

        // setUp gives a new activity but keeps the tracker's counters, so each case sets the ones
        // it needs.
        setUp();
        stats.totalAppTime = 100000;
        stats.installDate = 0;                             // age share capped: 0.5 -> 1.3
        stats.rateCancelCount = 1;                         // - 1/3 -> 0.97
        activity.onBackPressed();
        assertNull(RaterDialog.current);

        setUp();
        stats.totalAppTime = 100000;
        stats.installDate = 0;
        stats.rateCancelCount = 0;                         // 1.3
        activity.onBackPressed();
        // Draining the looper shows the dialog; the back press is consumed by it, so the activity
        // stays open.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RaterDialog.current.isShowing());
        assertFalse(activity.isFinishing());
        // Showing the dialog sets ratePrompted, and that flag is what makes the next back press
        // leave at once.
        assertTrue(stats.ratePrompted);
        RaterDialog.current.dismiss();
        activity.onBackPressed();                          // shown once in this run: leaves
        assertTrue(activity.isFinishing());
    }

    @Test
    public void starsSetTitlesButtonsAndFeedback() {
        AlertDialog d = showRater();
        RatingBar stars = d.findViewById(R.id.rbRaterStars);
        Button submit = d.findViewById(R.id.btnRaterSubmit);
        View feedback = d.findViewById(R.id.etRaterFeedback);
        // With no stars chosen, submit stays disabled.
        assertFalse(submit.isEnabled());
        // Three stars count as bad: submit is enabled and the feedback box appears.
        stars.setRating(3);
        assertEquals(activity.getString(R.string.rater_title_bad), text(d, R.id.tvRaterTitle));
        assertTrue(submit.isEnabled());
        assertEquals(View.VISIBLE, feedback.getVisibility());
        stars.setRating(4);                                // below the minimum 5: feedback
        assertEquals(activity.getString(R.string.rater_title_good), text(d, R.id.tvRaterTitle));
        assertEquals(activity.getString(R.string.rater_button_submit), submit.getText().toString());
        // Five stars switch the button to the store action and hide the feedback box.
        stars.setRating(5);
        assertEquals(activity.getString(R.string.rater_subtitle_great_2), text(d, R.id.tvRaterSubTitle));
        assertEquals(activity.getString(R.string.rater_button_market), submit.getText().toString());
        assertEquals(View.GONE, feedback.getVisibility());
        ((RaterDialogLayout) stars.getParent()).setMinRatingToGP(4);
        // Going back to zero stars disables submit again.
        stars.setRating(0);
        assertFalse(submit.isEnabled());
        stars.setRating(4);                                // at the minimum 4: store
        assertEquals(activity.getString(R.string.rater_title_great), text(d, R.id.tvRaterTitle));
    }

    @Test
    public void submitOpensStoreOrFeedbackMailAndCloses() {
        AlertDialog d = showRater();
        ((RatingBar) d.findViewById(R.id.rbRaterStars)).setRating(5);
        // Five stars send submit to the store listing, close the dialog and record the rating in
        // appRate.
        d.findViewById(R.id.btnRaterSubmit).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.velvovik.millimeter", store.getDataString());
        assertFalse(d.isShowing());
        assertEquals(5, stats.appRate);

        shadowOf(activity.getApplication()).checkActivities(true);   // no store app: the web page
        String webLink = "https://play.google.com/store/apps/details?id=com.velvovik.millimeter";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)), browser);
        // A new dialog is needed because submitting closed the previous one.
        d = showRater();
        ((RatingBar) d.findViewById(R.id.rbRaterStars)).setRating(5);
        d.findViewById(R.id.btnRaterSubmit).performClick();
        assertEquals(webLink, shadowOf(activity).getNextStartedActivity().getDataString());
        // Turning the store check off again lets the mail chooser below start without a registered
        // handler.
        shadowOf(activity.getApplication()).checkActivities(false);

        d = showRater();
        ((RatingBar) d.findViewById(R.id.rbRaterStars)).setRating(2);
        ((EditText) d.findViewById(R.id.etRaterFeedback)).setText("too short");
        // Two stars send submit to a mail chooser whose body carries the typed feedback; the
        // dialog closes and the rating is still recorded.
        d.findViewById(R.id.btnRaterSubmit).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Millimeter.support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("too short"));
        assertFalse(d.isShowing());
        assertEquals(2, stats.appRate);
    }

    @Test
    public void cancelShowAndRatingPersistInStatCollector() throws Exception {
        AlertDialog d = showRater();
        assertTrue(stats.ratePrompted);
        // Cancelling counts through posted work, so rateCancelCount rises only after the looper
        // drains.
        d.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stats.rateCancelCount);
        stats.appRate = 4;
        stats.modeCounts.put("mode_level", 2);
        // Pausing writes the counters to the stat_collector preferences, together with the app
        // version code and the install date.
        controller.pause();
        SharedPreferences prefs = activity.getSharedPreferences("stat_collector", 0);
        assertEquals(1, prefs.getInt("collector_rate_cancel", 0));
        assertEquals(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode,
                prefs.getInt("collector_app_vcode", -1));
        long installed = prefs.getLong("collector_install_date", -1);
        // The fields are zeroed, so the values seen after creating a second activity can only have
        // come back from preferences, mode counts included.
        stats.rateCancelCount = 0;
        stats.appRate = 0;
        stats.installDate = 0;
        RulerActivity second = Robolectric.buildActivity(RulerActivity.class).create().get();
        assertEquals(1, stats.rateCancelCount);
        assertEquals(4, stats.appRate);
        assertEquals(installed, stats.installDate);
        assertEquals(2, (int) stats.modeCounts.get("mode_level"));
        second.finish();
    }

    @Test
    public void drawerRateItemShowsRaterAndDestroyDismissesIt() {
        // The drawer's rate item opens the dialog through posted work; destroying the activity
        // then dismisses it and clears RaterDialog.current.
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = RaterDialog.current;
        assertTrue(d.isShowing());
        controller.pause().stop().destroy();
        assertFalse(d.isShowing());
        assertNull(RaterDialog.current);
    }
}
