// Stand-in for Firebase's AnalyticsConnectorRegistrar component factory (not served), reached only by
// AppHelpers.create. Neutral: builds no connector.
package com.google.firebase.analytics.connector.internal;

public class AnalyticsConnectorRegistrar {
    public static Object _lambda$getComponents$0(Object container) {
        return null;
    }
}
