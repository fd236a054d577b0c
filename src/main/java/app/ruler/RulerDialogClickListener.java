/*
 * Handles clicks inside the ruler's dialogs, and mode picks the dialog. Modes 0 and 1 are the
 * cancel buttons of the screen-diagonal and custom-object dialogs, 2 applies the display's own
 * DPI, 3 picks an inch format, and any other value handles the reference-object list. The list
 * branch either sets rolScale from a standard size or, for its last entry, builds the
 * custom-object dialog. That dialog's OK button goes to RulerDialogOkListener, and its cancel
 * button comes back here as mode 1.
 */
package app.ruler;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.material.snackbar.Snackbar;
import com.velvovik.millimeter.R;
import com.velvovik.millimeter.RulerActivity;

import java.util.Locale;

import app.rating.RatingTracker;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import modes.Mode;
import ui.SessionHelper;

public final class RulerDialogClickListener implements DialogInterface.OnClickListener {
    public final RulerActivity activity;

    public final int mode;

    public RulerDialogClickListener(RulerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                RatingTracker.getInstance().logEvent("calib_screensize_dlg_cancel_btn");
                dialog.dismiss();
                // The warning is shown only while the screen has not been calibrated; the current
                // mode is reapplied either way.
                if (!activity.flagCalibrated) {
                    RulerActivity.showCalibrationWarning(activity);
                }
                activity.setMode(activity.rulerView.mode);
                break;

            case 1:
                RatingTracker.getInstance().logEvent("custom_obj_size_dlg_cancel_btn");
                dialog.dismiss();
                // Unlike mode 0, the custom-object cancel leaves the mode alone.
                if (!activity.flagCalibrated) {
                    RulerActivity.showCalibrationWarning(activity);
                }
                break;

            case 2:
                // Default calibration: use device DPI
                dialog.dismiss();
                activity.computeScreenDiagonal();

                DisplayMetrics metrics = new DisplayMetrics();
                // The display's reported xdpi and ydpi are stored as they are, replacing any
                // earlier calibration. Flag, save, rescale and mode switch follow in the same
                // order as the other calibration paths.
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                activity.xdpi = metrics.xdpi;
                activity.ydpi = metrics.ydpi;
                activity.flagCalibrated = true;
                activity.savePreferences();
                activity.applyDisplayScale(true);
                activity.setMode(Mode.MEASUREMENT);
                activity.showCalibratedSnackbar();
                break;

            case 3:
                activity.inchFormatDialog.dismiss();
                // which is the tapped row, so inchFormatNames must hold the rows in the order
                // given to setSingleChoiceItems.
                String inchFormatSelected = activity.inchFormatNames[which].toString();
                RatingTracker.getInstance().logEventWithParam("tap_inch_format_item_dlg", "inch_format_selected", inchFormatSelected);
                // Both cached layers are marked dirty before applyUnits, so grid and overlay are
                // rebuilt with the new format.
                activity.rulerView.gridDirty = true;
                activity.rulerView.overlayDirty = true;
                activity.inchFormatIndex = which;
                activity.applyUnits();
                activity.updateInfoText();
                break;

            default:
                // Recorded before branching, so the list reopens on this row whether a standard
                // object or the custom entry was chosen.
                activity.selectedRolIndex = which;
                // The last row is the custom entry and opens a dialog for typing that object's
                // size, while any other row applies its stored size at once.
                if (which == activity.rolNames.length - 1) {
                    dialog.dismiss();
                    RatingTracker.getInstance().logScreenView("custom_obj_size_dlg");
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.calibration_dialog_custom_object, null);
                    builder.setView(dialogView);
                    Drawable d = ContextCompat.getDrawable(activity, R.drawable.ic_adjust_black_48px);
                    int color = ContextCompat.getColor(activity, R.color.mm_colorPrimary);
                    Drawable wrappedDrawable = d.mutate();
                    DrawableCompat.setTint(wrappedDrawable, color);
                    builder.setIcon(wrappedDrawable);
                    EditText etCustomObjSize = (EditText) dialogView.findViewById(R.id.etCustomObj);
                    RadioGroup mrg = (RadioGroup) dialogView.findViewById(R.id.radioGroupMetric);
                    RadioButton mrbMm = (RadioButton) dialogView.findViewById(R.id.radioButtonMm);
                    RadioButton mrbInch = (RadioButton) dialogView.findViewById(R.id.radioButtonInches);
                    // The field is prefilled from the last standardSizes entry, which is held in
                    // millimetres. displayUnitsFlag 0 shows it as it is, and 1 shows it in inches,
                    // so 100 mm shows "3.93701". Any other value checks neither button and leaves
                    // the field empty.
                    switch (activity.displayUnitsFlag) {
                        case 0:
                            etCustomObjSize.setText(
                                    String.format(
                                            Locale.US,
                                            "%.5f",
                                            activity.standardSizes[activity.standardSizes.length - 1]));
                            mrbMm.setChecked(true);
                            mrbInch.setChecked(false);
                            break;

                        case 1:
                            etCustomObjSize.setText(
                                    String.format(
                                            Locale.US,
                                            "%.5f",
                                            activity.standardSizes[activity.standardSizes.length - 1] / 25.4f));
                            mrbMm.setChecked(false);
                            mrbInch.setChecked(true);
                            break;
                    }
                    mrg.setOnCheckedChangeListener(new UnitConversionListener(activity, etCustomObjSize, 1));
                    builder.setTitle(R.string.calibration_title).setCancelable(true);
                    // Cancel comes back here as mode 1. OK goes to RulerDialogOkListener mode 1,
                    // which its default branch handles.
                    builder.setNegativeButton(android.R.string.cancel, new RulerDialogClickListener(activity, 1));
                    builder.setPositiveButton(android.R.string.ok, new RulerDialogOkListener(activity, etCustomObjSize, mrg, 1));
                    // Kept in customObjectDialog so UnitConversionListener mode 1 and
                    // RulerDialogOkListener can find the radio buttons.
                    activity.customObjectDialog = builder.create();
                    activity.customObjectDialog.show();
                } else {
                    SessionHelper.fromText(
                            activity.rolTextView,
                            activity.rolNames[which].toString(),
                            Snackbar.LENGTH_SHORT
                                    )
                                    .show()
                            ;
                    RatingTracker.getInstance().logEventWithParam("tap_rol_item", "rol_selected", activity.rolNames[which].toString());
                    // standardSizes is in millimetres and rolScale in inches, so an 85.6 mm object
                    // gives about 3.370.
                    activity.rolScale = activity.standardSizes[which] / 25.4f;
                    activity.rolTextView.setText(activity.rolNames[which].toString());
                    dialog.dismiss();
                }
        }
    }

}
