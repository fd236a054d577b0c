package com.revenuecat.purchases.ui.revenuecatui.activity;

import androidx.activity.result.ActivityResultCallback;

/** Stand-in for RevenueCat's PaywallResultHandler (not served). */
public interface PaywallResultHandler extends ActivityResultCallback<PaywallResult> {
    @Override
    void onActivityResult(PaywallResult result);
}
