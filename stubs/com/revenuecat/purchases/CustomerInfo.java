package com.revenuecat.purchases;

import android.net.Uri;

import java.util.Map;

/** Stand-in for RevenueCat's CustomerInfo (not served): active entitlements and the subscription management URL. */
public final class CustomerInfo {
    private final EntitlementInfos entitlements;
    private final Uri managementURL;

    /**
     * Holds only the active entitlements and the management URL; RevenueCat's CustomerInfo also
     * carries subscriptions, purchase dates and more.
     */
    public CustomerInfo(Map<String, String> active, Uri managementURL) {
        this.entitlements = new EntitlementInfos(active);
        this.managementURL = managementURL;
    }

    public EntitlementInfos getEntitlements() {
        return entitlements;
    }

    public Uri getManagementURL() {
        return managementURL;
    }

    @Override
    public String toString() {
        return "CustomerInfo(active=" + entitlements.getActive().keySet() + ")";
    }
}
