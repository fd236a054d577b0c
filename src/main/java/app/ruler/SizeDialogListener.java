/*
 * Handles OK on the exact-size dialog. It checks the two fields, picks inches or millimetres from
 * the checked radio button and scales by 25.4 or 1, then calls the RulerView setter that fits the
 * view's mode. Afterwards it saves the part count and preferences, refreshes the info text and
 * redraws the view.
 */
package app.ruler;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velvovik.millimeter.R;
import com.velvovik.millimeter.RulerActivity;

import modes.Mode;

/**
 * OK of the exact-size dialog: applies the typed width and height (or diameter and parts, or
 * length and parts) in the chosen unit to the ruler. The view rejects sizes beyond the screen.
 */
public final class SizeDialogListener implements DialogInterface.OnClickListener {
    public final RulerActivity activity;
    public final EditText etW;
    public final EditText etH;
    public final RadioGroup group;
    public final CheckBox centerW;
    public final CheckBox centerH;

    public SizeDialogListener(RulerActivity activity, EditText etW, EditText etH, RadioGroup group,
                              CheckBox centerW, CheckBox centerH) {
        this.activity = activity;
        this.etW = etW;
        this.etH = etH;
        this.group = group;
        this.centerW = centerW;
        this.centerH = centerH;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String wText = etW.getText().toString();
        String hText = etH.getText().toString();
        RulerView view = activity.rulerView;
        // An empty field, or one that is no number, changes nothing; the height counts only in 2D
        // measure.
        if (!RulerDialogOkListener.isNumber(wText) || !RulerDialogOkListener.isNumber(hText)
                && view.isMode(Mode.MEASUREMENT) && view.dualMeasure) {
            return;
        }
        RadioButton checked = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
        float f = 1.0f;
        // Inches apply only when the checked button's label equals the inches string; with no
        // checked button the unit is millimetres. metricPref keeps the choice: 1 for inches, 0
        // otherwise.
        if (checked != null && checked.getText().toString().equals(activity.getString(R.string.inches_unit))) {
            f = 25.4f;
            activity.metricPref = 1;
        } else {
            activity.metricPref = 0;
        }
        // Example: 2 typed with inches checked gives w = 50.8.
        float w = Float.valueOf(wText) * f;
        if (view.isMode(Mode.MEASUREMENT)) {
            if (view.dualMeasure) {
                view.setRectSize(w, Float.valueOf(hText) * f, centerW.isChecked(), centerH.isChecked());
            } else {
                // Single-length measure keeps the view's current division count.
                view.setLength(w, view.divisions, centerW.isChecked());
            }
        } else {
            // Outside measurement the second field is a part count: an empty field keeps
            // view.divisions, and otherwise Integer.parseInt reads it.
            int parts = hText.equals("") ? view.divisions : Integer.parseInt(hText);
            if (view.isMode(Mode.PARTS)) {
                view.setLength(w, parts, centerW.isChecked());
            } else if (view.isMode(Mode.CIRCLE)) {
                // The field holds a diameter, so 30 gives a radius of 15.
                view.setRadius(w / 2.0f, parts);
            }
        }
        // Every path past the guard reaches this point, including a mode that matches neither
        // branch above, so preferences are always saved.
        activity.saveModePartCount();
        activity.savePreferences();
        activity.updateInfoText();
        view.invalidate();
    }
}
