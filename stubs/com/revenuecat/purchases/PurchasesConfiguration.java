package com.revenuecat.purchases;

import android.content.Context;

/** Stand-in for RevenueCat's PurchasesConfiguration and its Builder (not served). */
public final class PurchasesConfiguration {
    public final Context context;
    public final String apiKey;

    PurchasesConfiguration(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
    }

    public static final class Builder {
        private final Context context;
        private final String apiKey;

        public Builder(Context context, String apiKey) {
            this.context = context;
            this.apiKey = apiKey;
        }

        /**
         * Builds from context and key alone; RevenueCat's Builder also takes an app user id and
         * other settings.
         */
        public PurchasesConfiguration build() {
            return new PurchasesConfiguration(context, apiKey);
        }
    }
}
