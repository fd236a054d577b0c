/*
 * Receives customer info from RevenueCat and stores it on the shared paywall state, which this
 * callback holds by reference. An error leaves the state unchanged.
 */
package paywall;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import java.util.Objects;

public final class CustomerInfoCallback implements ReceiveCustomerInfoCallback {
    public final PaywallState state;

    public CustomerInfoCallback(PaywallState state) {
        this.state = state;
    }

    @Override
    public final void onError(PurchasesError purchasesError) {
        purchasesError.getMessage();
    }

    @Override
    public final void onReceived(CustomerInfo customerInfo) {
        Objects.toString(customerInfo);
        // Overwrites any earlier customer info, so the latest fetch wins.
        this.state.customerInfo = customerInfo;
    }
}
