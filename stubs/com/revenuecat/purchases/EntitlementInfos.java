package com.revenuecat.purchases;

import java.util.Collections;
import java.util.Map;

/** Stand-in for RevenueCat's EntitlementInfos (not served): the active entitlements, id to product. */
public final class EntitlementInfos {
    private final Map<String, String> active;

    public EntitlementInfos(Map<String, String> active) {
        this.active = Collections.unmodifiableMap(active);
    }

    public Map<String, String> getActive() {
        return active;
    }
}
