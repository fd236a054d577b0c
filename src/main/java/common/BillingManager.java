package common;

import state.BillingState;

/** Process-wide holder of the billing state that RulerApplication makes and RulerActivity reads. */
public final class BillingManager {
    private static BillingManager instance;
    public BillingState state;

    public static synchronized BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }
}
