// Stand-in (R8 name) for Play Billing's BillingClient as TaskRunnable passes it on (type only).
package com.android.billingclient.api;

public class d_2 {
}
