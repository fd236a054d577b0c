/*
 * Converts the number in a calibration dialog's text field when its unit radio button changes, so
 * the same length is shown in the new unit. Mode 0 serves the screen-diagonal dialog and other
 * values serve the custom-object dialog. The field is rewritten with five decimals in Locale.US,
 * so the decimal separator is a dot.
 */
package app.ruler;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velvovik.millimeter.R;
import com.velvovik.millimeter.RulerActivity;

import java.util.Locale;

public final class UnitConversionListener implements RadioGroup.OnCheckedChangeListener {
    public final RulerActivity activity;
    public final EditText text;

    public final int mode;

    public UnitConversionListener(RulerActivity activity, EditText text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (mode) {
            case 0:
                // Mode 0 looks the button up in screenDiagonalDialog and others in customObjectDialog. That dialog
                // must be assigned to its field before any check change arrives.
                RadioButton checkedRbAbout = (RadioButton) activity.screenDiagonalDialog.findViewById(checkedId);
                // Buttons are matched by their label against the unit strings. A label matching
                // neither, or a field that is empty or no number, leaves the text unchanged, because
                // Float.valueOf cannot parse it.
                if (checkedRbAbout.getText()
                                .toString()
                                .equals(activity.getString(R.string.mm_unit))
                        && RulerDialogOkListener.isNumber(text.getText().toString())) {
                    // Switching to millimetres multiplies the inch value, so "6" becomes
                    // "152.40000".
                    text
                            .setText(
                                    String.format(
                                            Locale.US, "%.5f", Float.valueOf(text.getText().toString()) * 25.4f));
                } else if (checkedRbAbout
                                .getText()
                                .toString()
                                .equals(activity.getString(R.string.inches_unit))
                        && RulerDialogOkListener.isNumber(text.getText().toString())) {
                    // Switching to inches divides, so "152.4" becomes "6.00000".
                    text
                            .setText(
                                    String.format(
                                            Locale.US, "%.5f", Float.valueOf(text.getText().toString()) / 25.4f));
                }
                break;

            default:
                // Same conversion for the custom-object dialog, whose buttons are looked up in
                // customObjectDialog.
                RadioButton checkedRbInfo = (RadioButton) activity.customObjectDialog.findViewById(checkedId);
                if (checkedRbInfo.getText()
                                .toString()
                                .equals(activity.getString(R.string.mm_unit))
                        && RulerDialogOkListener.isNumber(text.getText().toString())) {
                    // For example, 3.37 inches becomes "85.59800".
                    text
                            .setText(
                                    String.format(
                                            Locale.US, "%.5f", Float.valueOf(text.getText().toString()) * 25.4f));
                } else if (checkedRbInfo
                                .getText()
                                .toString()
                                .equals(activity.getString(R.string.inches_unit))
                        && RulerDialogOkListener.isNumber(text.getText().toString())) {
                    // For example, 85.6 mm becomes "3.37008".
                    text
                            .setText(
                                    String.format(
                                            Locale.US, "%.5f", Float.valueOf(text.getText().toString()) / 25.4f));
                }
        }
    }
}
