// Stand-in for a RevenueCat synthetic lambda body (canMakePayments' billing connection listener), reached only by
// TaskRunnable. Neutral: does nothing.
package com.revenuecat.purchases;

import com.android.billingclient.api.d_2;
import com.revenuecat.purchases.interfaces.Callback;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PurchasesOrchestrator$Companion$canMakePayments$2$1 {
    public static void a(d_2 client, AtomicBoolean done, Callback callback) {
    }
}
