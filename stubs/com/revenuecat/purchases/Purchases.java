package com.revenuecat.purchases;

import android.content.Context;
import android.net.Uri;

import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for RevenueCat's Purchases (not served) and the store behind it. No store is reached here: it answers
 * unpaid. Only a test's own call sets storeAnswersPaid; then the store sells the entitlement "premium".
 */
public final class Purchases {
    public static LogLevel logLevel = LogLevel.INFO;
    /** Set by configure; the real one throws when read before. */
    public static Purchases sharedInstance;
    /** Whether the store completes a purchase: false unless a test's own call sets it. */
    public static boolean storeAnswersPaid;
    /** Entitlements the store has sold in this process (id to product). */
    public static final Map<String, String> owned = new HashMap<>();

    public final PurchasesConfiguration configuration;
    public final Map<String, String> attributes = new HashMap<>();

    private Purchases(PurchasesConfiguration configuration) {
        this.configuration = configuration;
    }

    public static boolean isConfigured() {
        return sharedInstance != null;
    }

    public static synchronized Purchases configure(PurchasesConfiguration configuration) {
        sharedInstance = new Purchases(configuration);
        return sharedInstance;
    }

    /** What the store knows of this customer: the entitlements bought, and where to manage them. */
    public static synchronized CustomerInfo storeCustomerInfo(Context context) {
        Uri url = owned.isEmpty() ? null
                : Uri.parse("https://play.google.com/store/account/subscriptions?package=" + context.getPackageName());
        return new CustomerInfo(new HashMap<>(owned), url);
    }

    /** The store sells the entitlement only when it answers paid. */
    public static synchronized boolean storeBuy(String entitlement) {
        if (storeAnswersPaid) {
            owned.put(entitlement, entitlement);
        }
        return storeAnswersPaid;
    }

    public void getCustomerInfo(ReceiveCustomerInfoCallback callback) {
        callback.onReceived(storeCustomerInfo(configuration.context));
    }

    public void setFirebaseAppInstanceID(String id) {
        attributes.put("$firebaseAppInstanceId", id);
    }
}
