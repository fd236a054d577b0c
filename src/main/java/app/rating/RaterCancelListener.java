/*
 * When the star rater dialog is cancelled, logs a "Cancelled" action, increments the shared
 * rateCancelCount and dismisses the dialog.
 */
package app.rating;

import android.content.DialogInterface;

import util.FeatureUsageTracker;

public final class RaterCancelListener implements DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        RatingTracker.getInstance().logAction("Star Rater Dialog", "Cancelled");
        FeatureUsageTracker.getInstance().rateCancelCount++;
        dialogInterface.dismiss();
    }
}
