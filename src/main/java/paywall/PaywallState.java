/*
 * Shared mutable holder for the purchase session, paywall launcher and latest customer info, which
 * the paywall callbacks update in place.
 */
package paywall;

import android.support.v4.media.session.j_2;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher;

import state.BillingState;

public final class PaywallState implements BillingState {
    public j_2 purchaseSession;
    public PaywallActivityLauncher launcher;
    public CustomerInfo customerInfo;
}
