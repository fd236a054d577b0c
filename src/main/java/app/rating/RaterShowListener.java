/*
 * Sets the shared FeatureUsageTracker's ratePrompted flag when the rating dialog is shown.
 */
package app.rating;

import android.content.DialogInterface;

import util.FeatureUsageTracker;

public final class RaterShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        FeatureUsageTracker.getInstance().ratePrompted = true;
    }
}
