/*
 * Dispatches taps on the ruler screen's buttons, and the constructor's mode chooses the action.
 * The actions step the division count down or up, enter the 2D, units or manual input modes, open
 * the screen-diagonal dialog or the reference-object list, and apply a calibration. Every branch
 * logs an event through RatingTracker. Branches 2 to 4 dismiss calibrationOptionsDialog, so that
 * dialog must exist before they run.
 */
package app.ruler;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.internal.measurement.ua_2;
import com.velvovik.millimeter.R;
import com.velvovik.millimeter.RulerActivity;

import java.util.HashMap;
import java.util.Locale;

import app.rating.RatingTracker;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import modes.Mode;
import ui.SessionHelper;
import util.FeatureUsageTracker;

public final class RulerButtonClickListener implements View.OnClickListener {
    public final RulerActivity activity;

    /**
     * Selects the action in onClick: 0 minus, 1 2D, 2 screen diagonal, 3 custom object, 4 default
     * calibration, 5 units, 6 reference-object list, 7 manual input, 8 calibrate, and any other
     * value plus.
     */
    public final int mode;

    public RulerButtonClickListener(RulerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        switch (mode) {
            case 0:
                // Tap minus button
                RatingTracker.getInstance().logEvent("tap_minus_btn");
                // Any bound on the count is up to setDivisions. Saving and the info text follow
                // the change, and invalidate schedules a redraw.
                activity.rulerView.setDivisions(activity.rulerView.divisions - 1);
                activity.saveModePartCount();
                activity.updateInfoText();
                activity.rulerView.invalidate();
                break;

            case 1:
                // Tap 2D mode button
                RatingTracker.getInstance().logEvent("tap_2d_btn");
                FeatureUsageTracker.getInstance().recordFeature("feature_2D");
                RulerActivity a = activity;
                // Views are refreshed only when ua_2.g().d returns true for the 2D mode; a false
                // result leaves the screen as it is.
                if (ua_2.g().d(a.getApplicationContext(), Mode.RULER_2D)) {
                    a.updateModeViews();
                    a.updateInfoText();
                }
                break;

            case 2:
                // Screen calibration: show dialog with screen diagonal input
                RatingTracker.getInstance().logEvent("calib_screen_size_btn");
                activity.calibrationOptionsDialog.dismiss();
                RatingTracker.getInstance().logScreenView("calib_screensize_dlg");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View dialogView = activity.getLayoutInflater().inflate(R.layout.calibration_dialog_screen_diagonal, null);
                builder.setView(dialogView);
                Drawable d = ContextCompat.getDrawable(activity, R.drawable.ic_phone_android_size_black_48px);
                int color = ContextCompat.getColor(activity, R.color.mm_colorPrimary);
                // mutate gives this drawable its own state, so tinting it does not change other
                // uses of the same icon resource.
                Drawable wrappedDrawable = d.mutate();
                DrawableCompat.setTint(wrappedDrawable, color);
                builder.setIcon(wrappedDrawable);
                EditText etScreenDiagonal = (EditText) dialogView.findViewById(R.id.etScreenSize);
                RadioGroup mrg = (RadioGroup) dialogView.findViewById(R.id.radioGroupMetric);
                RadioButton mrbMm = (RadioButton) dialogView.findViewById(R.id.radioButtonMm);
                RadioButton mrbInch = (RadioButton) dialogView.findViewById(R.id.radioButtonInches);
                // The field is prefilled from displayDiagonal, which is held in inches. metricPref
                // 0 shows millimetres, so 6 inches becomes "152.40000", and 1 shows inches. Any
                // other value checks neither button and leaves the field empty.
                switch (activity.metricPref) {
                    case 0:
                        etScreenDiagonal.setText(String.format(Locale.US, "%.5f", activity.displayDiagonal * 25.4f));
                        mrbMm.setChecked(true);
                        mrbInch.setChecked(false);
                        break;

                    case 1:
                        etScreenDiagonal.setText(String.format(Locale.US, "%.5f", activity.displayDiagonal));
                        mrbMm.setChecked(false);
                        mrbInch.setChecked(true);
                        break;
                }
                // Switching the radio button rewrites the typed value in the newly checked unit.
                mrg.setOnCheckedChangeListener(new UnitConversionListener(activity, etScreenDiagonal, 0));
                builder.setTitle(R.string.calibration_title).setCancelable(true);
                // Cancel goes to RulerDialogClickListener mode 0, which warns while the screen is
                // uncalibrated and reapplies the current mode. OK parses and applies the diagonal.
                builder.setNegativeButton(android.R.string.cancel, new RulerDialogClickListener(activity, 0));
                builder.setPositiveButton(android.R.string.ok, new RulerDialogOkListener(activity, etScreenDiagonal, mrg, 0));
                activity.screenDiagonalDialog = builder.create();
                activity.screenDiagonalDialog.show();
                // The dialog is kept in screenDiagonalDialog so that UnitConversionListener and
                // RulerDialogOkListener (mode 0) can look up its radio buttons by id.
                activity.screenDiagonalDialog.setOnCancelListener(new RulerDialogCancelListener(activity, 0));
                break;

            case 3:
                // Custom object calibration: switch to calibration mode
                RatingTracker.getInstance().logEvent("calib_custom_obj_btn");
                activity.calibrationOptionsDialog.dismiss();
                activity.setMode(Mode.CALIBRATION);
                break;

            case 4:
                // Default calibration: show calibration warning
                RatingTracker.getInstance().logEvent("calib_default_btn");
                activity.calibrationOptionsDialog.dismiss();
                RulerActivity.showCalibrationWarning(activity);
                break;

            case 5:
                // Tap units button
                FeatureUsageTracker.getInstance().recordFeature("feature_units");
                RatingTracker.getInstance().logEvent("tap_units_btn");
                // The result of ua_2.g().d is ignored here, unlike in the 2D branch, so no views
                // are refreshed afterwards.
                ua_2.g().d(activity.getApplicationContext(), Mode.UNITS);
                break;

            case 6:
                RatingTracker.getInstance().logEvent("tap_rol_btn");
                AlertDialog.Builder rolBuilder =
                        new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
                rolBuilder.setTitle(R.string.select_rol_object_title);
                // The list opens with selectedRolIndex checked. A pick goes to
                // RulerDialogClickListener mode 4, which its default branch handles.
                rolBuilder.setSingleChoiceItems(activity.rolNames, activity.selectedRolIndex, new RulerDialogClickListener(activity, 4));
                AlertDialog dialog = rolBuilder.create();
                // Touching outside closes the list without calling the listener, so the selection
                // stays as it was.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;

            case 7:
                // Manual input button: count one more use of the feature
                FeatureUsageTracker tracker = FeatureUsageTracker.getInstance();
                // countsChanged marks the map as changed. With no map, the count is skipped but
                // the mode is still requested.
                HashMap<String, Integer> usageCounts = tracker.modeCounts;
                if (usageCounts != null) {
                    int count = usageCounts.get("feature_input");
                    tracker.modeCounts.put("feature_input", count + 1);
                    tracker.countsChanged = true;
                }
                RatingTracker.getInstance().logEvent("tap_result_info_btn");
                ua_2.g().d(activity.getApplicationContext(), Mode.MANUAL_INPUT);
                break;

            case 8:
                // Tap calibration button
                RatingTracker.getInstance().logEvent("tap_calibration_btn");
                if (activity.rulerView.isMode(Mode.LEVEL)) {
                    activity.showLevelCalibrationDialog();
                } else {
                    // rolScale is the chosen object's length in inches, and 0 means no object is
                    // set, so the division below is not tried.
                    if (activity.rolScale != 0.0f) {
                        // Both dpi values become the rangeX span over that length. A span of 420
                        // over an 85.6 mm object (about 3.370 in) gives about 124.6.
                        activity.xdpi =
                                activity.ydpi = ((activity.rulerView.rangeX[1] - activity.rulerView.rangeX[0]) / activity.rolScale);
                        // Flag, save, rescale and mode switch run in this order, the same as in
                        // the screen-diagonal and default-DPI calibrations.
                        activity.flagCalibrated = true;
                        activity.savePreferences();
                        activity.applyDisplayScale(true);
                        activity.setMode(Mode.MEASUREMENT);
                        activity.showCalibratedSnackbar();
                    } else {
                        // Without a chosen object, the user only sees a message and nothing is
                        // calibrated.
                        SessionHelper.showMessage(button, R.string.rol_warning_message)
                                        .show()
                                ;
                    }
                }
                break;

            default:
                // Tap plus button
                RatingTracker.getInstance().logEvent("tap_plus_btn");
                // Mirror of mode 0, with the count stepped up by one.
                activity.rulerView.setDivisions(activity.rulerView.divisions + 1);
                activity.saveModePartCount();
                activity.updateInfoText();
                activity.rulerView.invalidate();
        }
    }

}
