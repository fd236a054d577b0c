// Stand-in for RevenueCat's Callback (type only, not generic: TaskRunnable casts to it raw).
package com.revenuecat.purchases.interfaces;

public interface Callback {
}
