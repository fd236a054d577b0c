/*
 * Drives the ruler screen's drawer and tutorial overlay through menu taps, synthetic swipes and
 * taps, and back presses, and checks the about and share screens they open. Each test starts from
 * a freshly set-up activity with reset usage statistics. The helpers advance the main looper and
 * draw frames so that animated drawer changes finish before each check. Started activities are
 * read back from Robolectric's record of intents rather than launched.
 */
package com.velvovik.millimeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import app.rating.RatingTracker;
import app.tutorial.TutorialOverlay;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.velvovik.vtplib.guihelper.AboutActivity;
import com.velvovik.vtplib.guihelper.ShareActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.FeatureUsageTracker;

/** Drawer items, the tutorial overlay, the about and share screens, the drawer toggle. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTutorialTest {
    private RulerActivity activity;
    private TutorialOverlay overlay;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        overlay = activity.tutorialOverlay;
        // These reset the usage statistics that the back-press rating score reads.
        FeatureUsageTracker.getInstance().installDate = System.currentTimeMillis();
        FeatureUsageTracker.getInstance().totalAppTime = 0;
        // Running posted work here lets each test start from a settled screen.
        idle();
    }

    /** Runs the posted work and draws frames, which let the drawer animation settle. */
    private void idle() {
        // Each round advances looper time by 500 ms and draws the decor view into a bitmap of its
        // own size; three rounds give the drawer slide time and frames to finish. The decor must
        // already be laid out, because a bitmap of zero width or height cannot be created.
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private Intent tap(int itemId) {
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle();
        // Returns the intent the item started, or null when it started none; each call takes one
        // entry off the shadow's queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void touch(float x0, float x1) {
        touch(x0, x1, 300);
    }

    private void touch(float x0, float x1, float y) {
        long t = SystemClock.uptimeMillis();
        View v = overlay.overlayView;
        // Down, a move through the midpoint, and up within 40 ms form a swipe when x0 and x1
        // differ, and a tap at one point when they are equal.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x1, y, 0));
    }

    private String stepText() {
        // The step description sits in whichever box has children, the bottom one first, and its
        // text is that box's last child.
        FrameLayout box = overlay.bottomDescription.getChildCount() > 0 ? overlay.bottomDescription : overlay.topDescription;
        return ((TextView) box.getChildAt(box.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void drawerItemsCloseDrawerHideTutorialAndStartTheirScreens() {
        assertTrue(overlay.isAttached());                  // first counted entry into the mode
        // false opens the drawer without animation, so no idle is needed before the tap.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        Intent share = tap(R.id.nav_share);
        // The share item closes the drawer and hides the tutorial before it starts ShareActivity.
        assertFalse(activity.drawerLayout.isOpen());
        assertFalse(overlay.isAttached());
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // Once set up with that intent, ShareActivity at once starts a chooser that wraps a send
        // intent carrying the store page link, and then finishes itself.
        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        Intent chooser = shadowOf(shareActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.velvovik.millimeter", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(shareActivity.isFinishing());

        assertEquals("market://search?q=pub:developer", tap(R.id.nav_tools).getDataString());
        Intent about = tap(R.id.nav_about);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The invite item starts nothing; it only logs an event named after the drawer view,
        // lower-cased, with action invite.
        assertEquals(null, tap(R.id.nav_invite));
        List<Pair<String, Bundle>> events = ((FirebaseAnalytics) RatingTracker.getInstance().analytics).events;
        Pair<String, Bundle> invite = events.get(events.size() - 1);
        assertEquals("navigationview", invite.first);
        assertEquals("invite", invite.second.getString("action_name"));
        assertEquals(null, tap(R.id.nav_help));
        // The help item brings the tutorial back.
        assertTrue(overlay.isAttached());
        // Selecting the invite item directly returns false.
        assertFalse(activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_invite)));
    }

    @Test
    public void flingMovesWrapsAndSkipsHiddenStepsTapJumpsBackCloses() {
        int last = TutorialOverlay.steps.size() - 1;
        assertEquals(0, overlay.stepIndex);
        // Step 0 shows the first entry of the tutorial text array, compared after trimming.
        assertEquals(activity.getResources().getTextArray(R.array.tutorial_text_array)[0].toString(), stepText().trim());
        touch(200, 500);                                   // fling right: previous, wraps
        assertEquals(last, overlay.stepIndex);
        touch(500, 200);                                   // fling left: next, wraps
        assertEquals(0, overlay.stepIndex);

        activity.findViewById(R.id.btnPlus).setVisibility(View.GONE);
        activity.findViewById(R.id.btnCalibration).setVisibility(View.GONE);
        overlay.stepIndex = 3;                             // btnDimension
        // Hidden target views are skipped in both directions: from step 3 the next visible step is
        // the last one, and going back from the last lands on 3 again.
        touch(500, 200);
        assertEquals(last, overlay.stepIndex);             // btnPlus and btnCalibration skipped
        touch(200, 500);
        assertEquals(3, overlay.stepIndex);

        View info = activity.findViewById(R.id.tvInfo);
        // This is tvInfo's rectangle in overlay coordinates, and the tap goes to its centre.
        Rect r = TutorialOverlay.getRectRelativeTo(overlay.overlayView, info);
        touch(r.centerX(), r.centerX(), r.centerY());                   // tap on a spotlighted view
        // Tapping inside a spotlighted view jumps to that view's step, here 2, and moves the mask
        // onto its rectangle.
        assertEquals(2, overlay.stepIndex);
        assertEquals(r, overlay.overlayView.getMaskedRect());

        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();                          // drawer first
        idle();
        assertFalse(activity.drawerLayout.isOpen());
        assertTrue(overlay.isAttached());
        activity.onBackPressed();                          // then the tutorial
        assertFalse(overlay.isAttached());
        // Closing the tutorial does not finish the activity.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();                          // then leaves
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsTextVersionYearAndLinks() {
        // The about screen is built from the intent the ruler activity prepared.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, activity.aboutIntent).setup().get();
        String text = ((TextView) about.findViewById(R.id.tvAboutText)).getText().toString();
        assertTrue(text.contains("turns the screen into a ruler"));
        assertTrue(text.contains("approximate"));
        assertEquals("Millimeter, version 1.0", ((TextView) about.findViewById(R.id.tvAboutFooterName)).getText().toString());
        // The signature ends with the current year, read from the calendar at run time.
        assertTrue(((TextView) about.findViewById(R.id.tvAboutFooterSign)).getText().toString()
                .endsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        assertTrue(((TextView) about.findViewById(R.id.tvAboutFooterWebsite)).getText().toString()
                .contains(activity.getString(R.string.app_webpage)));
        TypedValue primary = new TypedValue();
        about.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // The header takes the theme's primary colour, resolved through the attribute.
        assertEquals(primary.data, ((TextView) about.findViewById(R.id.tvAboutHeader)).getCurrentTextColor());
        TextView privacy = about.findViewById(R.id.tvAboutFooterPrivacyPolicy);
        // The link movement method makes the privacy policy link clickable.
        assertTrue(privacy.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void tutorialStoreLinkFallsBackToTheWebPage() {
        shadowOf(activity.getApplication()).checkActivities(true); // no store app
        String webLink = "https://play.google.com/store/apps/details?id=com.velvovik.millimeter";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web page intent resolves, to a made-up browser entry, so the store intent
        // cannot start and the fallback to the web link is used.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)), browser);
        overlay.getAppButton.performClick();
        assertEquals(webLink, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void hamburgerOpensAndClosesDrawer() {
        View button = activity.findViewById(R.id.drawerMenuBtn);
        // The menu button toggles: one click opens the drawer and the next closes it, each
        // followed by idle so the slide completes.
        button.performClick();
        idle();
        assertTrue(activity.drawerLayout.isOpen());
        button.performClick();
        idle();
        assertFalse(activity.drawerLayout.isOpen());
    }
}
