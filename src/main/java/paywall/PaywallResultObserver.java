/*
 * Handles the outcome of a RevenueCat paywall activity by checking the result's type and acting on
 * the shared PaywallState. Each outcome dispatches a ResultEvent with its own code: cancelled 6,
 * purchased 7, error 4, restored 5. Purchased and restored results also replace the state's
 * customer info, then call d on the stored session's x field. The session is read from the state
 * on every result.
 */
package paywall;

import android.content.Context;
import android.support.v4.media.session.j_2;

import com.google.android.gms.internal.measurement.ua_2;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler;
import modes.Mode;

import java.util.Objects;

public final class PaywallResultObserver implements PaywallResultHandler {
    public final PaywallState state;

    public PaywallResultObserver(PaywallState state) {
        this.state = state;
    }

    @Override
    public final void onActivityResult(PaywallResult paywallResult) {
        Objects.toString(paywallResult);

        // Only a stored session receives the cancel event. With none, a cancellation has no
        // effect.
        if (paywallResult instanceof PaywallResult.Cancelled) {
            final j_2 purchaseSession = this.state.purchaseSession;
            if (purchaseSession != null) {
                new ResultEvent(6).dispatch((Context) purchaseSession.v);
            }
        }

        if (paywallResult instanceof PaywallResult.Purchased) {
            final PaywallResult.Purchased result = (PaywallResult.Purchased) paywallResult;
            result.getCustomerInfo().toString();
            // The purchased info replaces whatever the state held, so later reads see the
            // post-purchase customer info.
            this.state.customerInfo = result.getCustomerInfo();

            final j_2 purchaseSession = this.state.purchaseSession;
            if (purchaseSession != null) {
                new ResultEvent(7).dispatch((Context) purchaseSession.v);
                ((ua_2) purchaseSession.x).d((Context) purchaseSession.v, (Mode) purchaseSession.w);
            }
        }

        if (paywallResult instanceof PaywallResult.Error) {
            final PaywallResult.Error result = (PaywallResult.Error) paywallResult;
            result.getError().toString();

            final j_2 purchaseSession = this.state.purchaseSession;
            new ResultEvent(4).dispatch((Context) purchaseSession.v);
        }

        if (paywallResult instanceof PaywallResult.Restored) {
            final PaywallResult.Restored result = (PaywallResult.Restored) paywallResult;
            result.getCustomerInfo().toString();
            // Restoring also refreshes the stored customer info before the event is sent, matching
            // the purchased path.
            this.state.customerInfo = result.getCustomerInfo();

            final j_2 purchaseSession = this.state.purchaseSession;
            new ResultEvent(5).dispatch((Context) purchaseSession.v);
            ((ua_2) purchaseSession.x).d((Context) purchaseSession.v, (Mode) purchaseSession.w);
        }
    }
}
