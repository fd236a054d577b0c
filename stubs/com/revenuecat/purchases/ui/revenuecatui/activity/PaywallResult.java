package com.revenuecat.purchases.ui.revenuecatui.activity;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;

/** Stand-in for RevenueCat's PaywallResult (not served): how the paywall closed. */
public abstract class PaywallResult {
    /**
     * A new instance each time, unlike RevenueCat's single Cancelled object, so test it by type.
     */
    public static final class Cancelled extends PaywallResult {
        @Override
        public String toString() {
            return "Cancelled";
        }
    }

    /**
     * Holds only customer info; RevenueCat's Purchased also carries the store transaction.
     */
    public static final class Purchased extends PaywallResult {
        private final CustomerInfo customerInfo;

        public Purchased(CustomerInfo customerInfo) {
            this.customerInfo = customerInfo;
        }

        public CustomerInfo getCustomerInfo() {
            return customerInfo;
        }
    }

    public static final class Restored extends PaywallResult {
        private final CustomerInfo customerInfo;

        public Restored(CustomerInfo customerInfo) {
            this.customerInfo = customerInfo;
        }

        public CustomerInfo getCustomerInfo() {
            return customerInfo;
        }
    }

    public static final class Error extends PaywallResult {
        private final PurchasesError error;

        public Error(PurchasesError error) {
            this.error = error;
        }

        public PurchasesError getError() {
            return error;
        }
    }
}
