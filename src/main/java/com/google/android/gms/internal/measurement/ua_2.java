package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.support.v4.media.session.j_2;

import com.revenuecat.purchases.CustomerInfo;

import java.util.EnumSet;

import common.BillingManager;
import modes.Mode;
import paywall.PaywallState;

/** The app's feature gate (kept under its R8 name): which modes are free, and the paywall for the others. */
public class ua_2 {
    private static ua_2 instance;
    private static final EnumSet<Mode> FREE = EnumSet.of(Mode.MEASUREMENT, Mode.CALIBRATION, Mode.UNITS, Mode.HELP,
            Mode.LOCK, Mode.FULLSCREEN, Mode.MANUAL_INPUT);

    /** Slots RulerApplication fills with its remote config callbacks (remnants read them as a provider and a map). */
    public Object u;
    public Object v;

    /** The gate; f() is the same process singleton. */
    public static synchronized ua_2 g() {
        if (instance == null) {
            instance = new ua_2();
        }
        return instance;
    }

    public static ua_2 f() {
        return g();
    }

    /** True for a free mode or with an active entitlement; UPGRADE only with an entitlement. */
    public boolean i(Mode mode) {
        Object state = BillingManager.getInstance().state;
        CustomerInfo info = state instanceof PaywallState ? ((PaywallState) state).customerInfo : null;
        if (info != null && !info.getEntitlements().getActive().isEmpty()) {
            return true;
        }
        return FREE.contains(mode);
    }

    /** Runs the mode's handler when allowed; otherwise records the purchase session and opens the paywall. */
    public boolean d(Context context, Mode mode) {
        if (i(mode)) {
            if (mode.handler != null) {
                mode.handler.perform(context);
            }
            return true;
        }
        Object state = BillingManager.getInstance().state;
        if (state instanceof PaywallState && ((PaywallState) state).launcher != null) {
            PaywallState paywallState = (PaywallState) state;
            paywallState.purchaseSession = new j_2(context, mode, this);
            paywallState.launcher.launch();
        }
        return false;
    }
}
