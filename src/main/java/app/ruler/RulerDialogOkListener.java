/*
 * Applies the value typed into a calibration dialog when OK is pressed. For the screen diagonal,
 * it stores the diagonal in inches and derives one dpi from the raw pixel size. For a custom
 * object, it stores the size in millimetres in the last standardSizes slot and the length in
 * inches in rolScale. The unit comes from the label of the checked radio button, found through the
 * dialog field the activity holds.
 */
package app.ruler;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.material.snackbar.Snackbar;
import com.velvovik.millimeter.R;
import com.velvovik.millimeter.RulerActivity;

import app.rating.RatingTracker;
import modes.Mode;
import ui.SessionHelper;

/**
 * Mode 0 takes a screen diagonal and other values a custom object size. Empty text, or text that is
 * no number such as a lone ".", saves nothing, but the dialog is still dismissed.
 */
public final class RulerDialogOkListener implements DialogInterface.OnClickListener {
    public final RulerActivity activity;
    public final EditText text;
    /**
     * The dialog's unit choice. Its checked id is resolved through screenDiagonalDialog in mode 0
     * and through customObjectDialog otherwise.
     */
    public final RadioGroup group;
    public final int mode;

    public RulerDialogOkListener(RulerActivity activity, EditText text, RadioGroup group, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
        this.group = group;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                RatingTracker.getInstance().logEvent("calib_screensize_dlg_ok_btn");
                String resultString = text.getText().toString();
                if (isNumber(resultString)) {
                    int checkedId = group.getCheckedRadioButtonId();
                    // The label, not the id, decides the unit, so it must match R.string.mm_unit
                    // or R.string.inches_unit exactly.
                    RadioButton checkedRbAbout = (RadioButton) activity.screenDiagonalDialog.findViewById(checkedId);
                    if (checkedRbAbout.getText()
                                    .toString()
                                    .equals(activity.getString(R.string.mm_unit))
                            && !resultString.equals("")) {
                        // displayDiagonal is stored in inches in both branches, and metricPref
                        // remembers which unit the dialog shows next time.
                        activity.displayDiagonal = Float.valueOf(resultString) / 25.4f;
                        activity.metricPref = 0;
                    } else if (checkedRbAbout
                                    .getText()
                                    .toString()
                                    .equals(activity.getString(R.string.inches_unit))
                            && !resultString.equals("")) {
                        activity.displayDiagonal = Float.valueOf(resultString);
                        activity.metricPref = 1;
                    }
                    // Pixel diagonal over inch diagonal gives one dpi for both axes: 1080 by 1920
                    // pixels is about 2202.9 px, so 6 inches gives about 367.2. A label matching
                    // neither unit keeps the previous displayDiagonal, yet this still recomputes
                    // from it. A diagonal of 0 makes the result infinite.
                    activity.ydpi =
                            activity.xdpi =
                                    (float) (
                                                    (Math.sqrt(
                                                            (activity.rawHeight * activity.rawHeight
                                                                    + activity.rawWidth * activity.rawWidth)))
                                                            / activity.displayDiagonal);
                    activity.flagCalibrated = true;
                    activity.savePreferences();
                    activity.applyDisplayScale(true);
                    activity.setMode(Mode.MEASUREMENT);
                    activity.showCalibratedSnackbar();
                }
                dialog.dismiss();
                break;

            default:
                RatingTracker.getInstance().logEvent("custom_obj_size_dlg_ok_btn");
                String sizeText = text.getText().toString();
                if (isNumber(sizeText)) {
                    int checkedId = group.getCheckedRadioButtonId();
                    RadioButton checkedRbInfo = (RadioButton) activity.customObjectDialog.findViewById(checkedId);
                    String label;
                    if (checkedRbInfo.getText()
                                    .toString()
                                    .equals(activity.getString(R.string.mm_unit))
                            && !sizeText.equals("")) {
                        // In millimetres, the typed value is stored as it is and divided by 25.4
                        // for rolScale. The label repeats the stored millimetre value after the
                        // entry's name.
                        activity.standardSizes[activity.standardSizes.length - 1] = Float.valueOf(sizeText);
                        activity.rolScale = Float.valueOf(sizeText) / 25.4f;
                        label = activity.rolNames[activity.rolNames.length - 1].toString()
                                + " = "
                                + activity.standardSizes[activity.standardSizes.length - 1]
                                + checkedRbInfo.getText().toString();
                        activity.rolTextView.setText(label);
                        // displayUnitsFlag sets the unit the custom dialog is prefilled in next
                        // time.
                        activity.displayUnitsFlag = 0;
                        SessionHelper.fromText(activity.rolTextView,
                                        label,
                                        Snackbar.LENGTH_SHORT
                                                )
                                                .show()
                                ;
                    } else if (checkedRbInfo
                                    .getText()
                                    .toString()
                                    .equals(activity.getString(R.string.inches_unit))
                            && !sizeText.equals("")) {
                        // In inches, the value is converted to millimetres for storage and kept as
                        // it is for rolScale. For example, 2 inches stores 50.8 and gives a label
                        // ending "= 2.0" followed by the unit text.
                        activity.standardSizes[activity.standardSizes.length - 1] = Float.valueOf(sizeText) * 25.4f;
                        activity.rolScale = Float.valueOf(sizeText);
                        label = activity.rolNames[activity.rolNames.length - 1].toString()
                                + " = "
                                + activity.rolScale
                                + checkedRbInfo.getText().toString();
                        activity.rolTextView.setText(label);
                        activity.displayUnitsFlag = 1;
                        SessionHelper.fromText(activity.rolTextView,
                                        label,
                                        Snackbar.LENGTH_SHORT
                                                )
                                                .show()
                                ;
                    }
                }
                dialog.dismiss();
        }
    }

    /**
     * Anything Float.valueOf accepts counts as a number, so forms such as "1e3", "NaN", "Infinity"
     * or a trailing "f" pass as well as plain decimals. The caller parses the same text again.
     */
    static boolean isNumber(String text) {
        try {
            Float.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
