/*
 * Tests the purchase gate from the ruler screen. Paid drawer items and the dimension button open
 * PaywallActivity for a result while the ruler keeps its state. The result handed back is logged
 * and, when the store answers paid, runs the gated mode. Purchases.storeAnswersPaid and
 * Purchases.owned decide what the store reports and are reset after each test, while featureBought
 * is reset and the analytics list cleared around setup so only the test's own events count. answer
 * drives a PaywallActivity built from the started intent and feeds its result back, and state()
 * reads the BillingManager singleton's PaywallState.
 */
package paywall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.Button;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivity;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher;
import com.velvovik.millimeter.R;
import com.velvovik.millimeter.RulerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.function.Function;

import common.BillingManager;
import modes.Mode;
import util.FeatureUsageTracker;

/** The gate, the paywall stand-in and the purchase flow, from the ruler screen. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    /**
     * Kept so tests can pause, resume and recreate the ruler; activity must be read again after a
     * recreate.
     */
    private ActivityController<RulerActivity> controller;
    private RulerActivity activity;

    @Before
    public void start() {
        FeatureUsageTracker.getInstance().featureBought = false;
        controller = Robolectric.buildActivity(RulerActivity.class).setup();
        activity = controller.get();
        // Cleared after setup so events logged while the ruler starts do not count.
        events().clear();
    }

    @After
    public void storeUnpaid() {
        // These static store flags outlive a test, so they are reset after each one.
        Purchases.storeAnswersPaid = false;
        Purchases.owned.clear();
    }

    private static java.util.List<android.util.Pair<String, android.os.Bundle>> events() {
        return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events;
    }

    private static boolean logged(String name) {
        return events().stream().anyMatch(e -> e.first.equals(name));
    }

    private void tapDrawer(int id) {
        // Runs the drawer item's action directly, as a selection would, without opening the
        // drawer.
        activity.navigationView.getMenu().performIdentifierAction(id, 0);
    }

    /** The paywall the last tap opened, or null. */
    private IntentForResult openedPaywall() {
        // Takes the next activity started for a result; null when nothing was started or the
        // target is not PaywallActivity.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started != null && !PaywallActivity.class.getName().equals(started.intent.getComponent().getClassName())) {
            return null;
        }
        return started;
    }

    /** Shows the paywall, taps one of its buttons and hands its answer back to the ruler screen. */
    private void answer(IntentForResult started, Function<PaywallActivity, Button> button) {
        // Built from the exact intent the ruler sent; the click must finish the paywall, and
        // receiveResult then hands its result code and data to the ruler's pending request.
        PaywallActivity paywall = Robolectric.buildActivity(PaywallActivity.class, started.intent).setup().get();
        button.apply(paywall).performClick();
        assertTrue(paywall.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(paywall).getResultCode(),
                shadowOf(paywall).getResultIntent());
    }

    private PaywallState state() {
        // State lives in the BillingManager singleton, so it outlasts a recreated activity.
        return (PaywallState) BillingManager.getInstance().state;
    }

    @Test
    public void paidModeWhileUnpaidOpensPaywallAndKeepsMode() {
        // Partition is gated: the paywall opens, the mode stays MEASUREMENT and the purchase
        // session holds PARTS as the tapped mode.
        tapDrawer(R.id.mode_partition);
        assertNotNull(openedPaywall());
        assertEquals(Mode.MEASUREMENT, activity.rulerView.mode);
        assertEquals(Mode.PARTS, state().purchaseSession.w);

        // The same gate covers dual measure and the fine grid: each opens the paywall and leaves
        // its switch off.
        activity.findViewById(R.id.btnDimension).performClick();
        assertNotNull(openedPaywall());
        assertFalse(activity.rulerView.dualMeasure);

        tapDrawer(R.id.fine_grid);
        assertNotNull(openedPaywall());
        assertFalse(activity.rulerView.showSubGrid);
    }

    @Test
    public void unpaidPaywallResultsAreDispatchedAndLogged() {
        // While unpaid, close logs paywall_cancelled, buy logs paywall_error and restore logs
        // paywall_restored with no active entitlement.
        tapDrawer(R.id.mode_circle);
        answer(openedPaywall(), p -> p.close);
        assertTrue(logged("paywall_cancelled"));

        tapDrawer(R.id.mode_circle);
        answer(openedPaywall(), p -> p.buy);
        assertTrue(logged("paywall_error"));

        tapDrawer(R.id.mode_circle);
        answer(openedPaywall(), p -> p.restore);
        assertTrue(logged("paywall_restored"));
        assertTrue(state().customerInfo.getEntitlements().getActive().isEmpty());
        // Still unpaid: the replayed gate shows the paywall again and the mode stays.
        assertNotNull(openedPaywall());
        assertEquals(Mode.MEASUREMENT, activity.rulerView.mode);
        assertFalse(FeatureUsageTracker.getInstance().featureBought);
    }

    @Test
    public void paidStoreBuyRunsTheTappedMode() {
        tapDrawer(R.id.mode_protractor);
        IntentForResult paywall = openedPaywall();
        assertNotNull(paywall);
        // Set only after the paywall is open, so the purchase is what changes the store's answer.
        Purchases.storeAnswersPaid = true;
        answer(paywall, p -> p.buy);
        assertTrue(logged("paywall_purchased"));
        assertFalse(state().customerInfo.getEntitlements().getActive().isEmpty());
        assertTrue(FeatureUsageTracker.getInstance().featureBought);
        // The pending mode, protractor, runs once the purchase succeeds.
        assertEquals(Mode.PROTRACTOR, activity.rulerView.mode);
    }

    @Test
    public void drawerOffersUpgradeUntilPaidThenManageSubscription() {
        Menu menu = activity.navigationView.getMenu();
        assertTrue(menu.findItem(R.id.upgrade).isVisible());
        assertFalse(menu.findItem(R.id.sub_manager).isVisible());
        // While unpaid, the hidden subscription item still opens a fallback view of the store's
        // subscriptions page.
        tapDrawer(R.id.sub_manager);
        Intent fallback = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/account/subscriptions", fallback.getDataString());

        tapDrawer(R.id.upgrade);
        IntentForResult paywall = openedPaywall();
        assertNotNull(paywall);
        Purchases.storeAnswersPaid = true;
        answer(paywall, p -> p.buy);
        // Pause and resume refresh the drawer: upgrade is hidden, the subscription manager shown,
        // and it now opens the customer's management URL.
        controller.pause().resume();
        assertFalse(menu.findItem(R.id.upgrade).isVisible());
        assertTrue(menu.findItem(R.id.sub_manager).isVisible());
        tapDrawer(R.id.sub_manager);
        Intent manage = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, manage.getAction());
        assertEquals(state().customerInfo.getManagementURL(), manage.getData());
    }

    @Test
    public void launcherIsBoundToEachNewActivityAndSurvivesRecreation() {
        PaywallActivityLauncher first = state().launcher;
        assertNotNull(first);
        tapDrawer(R.id.mode_circle);
        IntentForResult started = openedPaywall();
        // recreate builds a new RulerActivity, which binds a new launcher in the shared state.
        controller.recreate();
        activity = controller.get();
        assertNotSame(first, state().launcher);
        // The paywall answers after the rotation: the new screen's launcher gets it and runs the mode there.
        Purchases.storeAnswersPaid = true;
        PaywallActivity paywall = Robolectric.buildActivity(PaywallActivity.class, started.intent).setup().get();
        paywall.buy.performClick();
        // The result goes through the new activity's result registry under the old request code
        // and still runs the circle mode there.
        activity.getActivityResultRegistry().dispatchResult(started.requestCode, shadowOf(paywall).getResultCode(),
                shadowOf(paywall).getResultIntent());
        assertTrue(logged("paywall_purchased"));
        assertEquals(Mode.CIRCLE, activity.rulerView.mode);
    }
}
