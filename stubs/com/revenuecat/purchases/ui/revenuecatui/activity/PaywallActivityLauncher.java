package com.revenuecat.purchases.ui.revenuecatui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;

/**
 * Stand-in for RevenueCat's PaywallActivityLauncher (not served): registered with the activity's result registry
 * when made (so in onCreate), it opens PaywallActivity and turns its answer into a PaywallResult for the handler.
 */
public final class PaywallActivityLauncher {
    private final ActivityResultLauncher<Void> launcher;

    public PaywallActivityLauncher(ComponentActivity activity, PaywallResultHandler handler) {
        Context app = activity.getApplicationContext();
        launcher = activity.registerForActivityResult(new ActivityResultContract<Void, PaywallResult>() {
            @Override
            public Intent createIntent(Context context, Void input) {
                return new Intent(context, PaywallActivity.class);
            }

            @Override
            public PaywallResult parseResult(int resultCode, Intent intent) {
                String result = intent == null ? null : intent.getStringExtra(PaywallActivity.EXTRA_RESULT);
                if (resultCode != Activity.RESULT_OK || result == null) {
                    return new PaywallResult.Cancelled();
                }
                if (result.equals(PaywallActivity.RESULT_PURCHASED)) {
                    // Customer info comes from the in-process store here, not from RevenueCat's
                    // servers.
                    return new PaywallResult.Purchased(Purchases.storeCustomerInfo(app));
                }
                if (result.equals(PaywallActivity.RESULT_RESTORED)) {
                    return new PaywallResult.Restored(Purchases.storeCustomerInfo(app));
                }
                // Any other answer becomes an error with a string code; RevenueCat's
                // PurchasesError carries a PurchasesErrorCode enum.
                return new PaywallResult.Error(new PurchasesError("StoreProblemError", result));
            }
        }, handler);
    }

    /**
     * Takes no offering or options, unlike RevenueCat's launch, and always opens the same screen.
     */
    public void launch() {
        launcher.launch(null);
    }
}
