/*
 * Keeps the exact-size dialog's typed values in step with its unit choice. Each time the checked
 * radio button changes, the values are rewritten through RulerActivity.inchToMm or mmToInch with
 * five decimals in Locale.US. The checked button is found in exactSizeDialog and identified by its
 * label.
 */
package app.ruler;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velvovik.millimeter.R;
import com.velvovik.millimeter.RulerActivity;

import java.util.Locale;

import modes.Mode;

/**
 * When the unit in exactSizeDialog changes, this converts mmText, and also inchText but only in
 * measurement mode.
 */
public final class UnitSwitchListener implements RadioGroup.OnCheckedChangeListener {
    public final RulerActivity activity;
    /**
     * Its text decides whether any conversion runs, and it is parsed and rewritten on every unit
     * change.
     */
    public final EditText mmText;
    /**
     * Rewritten only in measurement mode, and it must then hold text Float.valueOf accepts,
     * because only mmText is checked first.
     */
    public final EditText inchText;

    public UnitSwitchListener(
            RulerActivity activity, EditText mmText, EditText inchText) {
        this.activity = activity;
        this.mmText = mmText;
        this.inchText = inchText;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // exactSizeDialog must already be created. Buttons are matched by their label; a label matching
        // neither unit, or an mmText that is empty or no number, changes nothing.
        RadioButton checkedRb = (RadioButton) activity.exactSizeDialog.findViewById(checkedId);
        if (checkedRb.getText()
                        .toString()
                        .equals(activity.getString(R.string.mm_unit))
                && RulerDialogOkListener.isNumber(mmText.getText().toString())) {
            // Choosing millimetres passes the current value through inchToMm, so the field is
            // taken to hold inches until then.
            mmText.setText(
                    String.format(
                            Locale.US,
                            "%.5f",
                            RulerActivity.inchToMm(
                                            activity, Float.valueOf(mmText.getText().toString()))));
            // In measurement mode, the second field gets the same conversion as the first.
            if (activity.rulerView.isMode(Mode.MEASUREMENT)) {
                inchText.setText(
                        String.format(
                                Locale.US,
                                "%.5f",
                                RulerActivity.inchToMm(
                                                activity, Float.valueOf(inchText.getText().toString()))));
            }
        } else if (checkedRb
                        .getText()
                        .toString()
                        .equals(activity.getString(R.string.inches_unit))
                && RulerDialogOkListener.isNumber(mmText.getText().toString())) {
            // Choosing inches passes the value through mmToInch, the reverse of the branch above.
            mmText.setText(
                    String.format(
                            Locale.US,
                            "%.5f",
                            RulerActivity.mmToInch(
                                            activity, Float.valueOf(mmText.getText().toString()))));

            if (activity.rulerView.isMode(Mode.MEASUREMENT)) {
                inchText.setText(
                        String.format(
                                Locale.US,
                                "%.5f",
                                RulerActivity.mmToInch(
                                                activity, Float.valueOf(inchText.getText().toString()))));
            }
        }
    }
}
