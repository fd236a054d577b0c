/*
 * Handles long presses on ruler buttons, and mode chooses the action. Mode 0 resets the division
 * count to 1, and mode 1 opens the inch-format picker while unitsIndex is 1. Any other value only
 * logs an event.
 */
package app.ruler;

import android.app.AlertDialog;
import android.view.View;

import com.velvovik.millimeter.R;
import com.velvovik.millimeter.RulerActivity;

import app.rating.RatingTracker;

public final class RulerLongClickListener implements View.OnLongClickListener {
    public final RulerActivity activity;

    public final int mode;

    public RulerLongClickListener(RulerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View button) {
        // Returned to Android: true marks the long press as consumed, while false, as in the
        // default branch or with another unit, reports it as not handled.
        boolean trackClick = false;
        switch (mode) {
            case 0:
                RatingTracker.getInstance().logEvent("long_tap_minus_btn");
                activity.rulerView.setDivisions(1);
                activity.saveModePartCount();
                activity.updateInfoText();
                trackClick = true;
                break;

            case 1:
                RatingTracker.getInstance().logEvent("long_tap_units_btn");
                // Only with unitsIndex 1 does the picker open. Its result goes to
                // RulerDialogClickListener mode 3, which dismisses it through inchFormatDialog.
                if (activity.unitsIndex == 1) {
                    AlertDialog.Builder builderSingle =
                            new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                    builderSingle.setCancelable(true);
                    builderSingle.setTitle(R.string.inches_presentation_title);
                    builderSingle.setSingleChoiceItems(
                            activity.inchFormatNames,
                            activity.inchFormatIndex,
                            new RulerDialogClickListener(activity, 3));
                    activity.inchFormatDialog = builderSingle.create();
                    activity.inchFormatDialog.show();
                    trackClick = true;
                }
                break;

            default:
                RatingTracker.getInstance().logEvent("long_tap_result_info_btn");
        }
        return trackClick;
    }
}
