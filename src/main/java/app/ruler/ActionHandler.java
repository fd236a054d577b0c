/*
 * Runs one user action on the ruler screen, chosen by the integer code fixed at construction.
 * perform switches on that code. Most branches flip a flag or set a mode on the activity's ruler
 * view and then persist settings through savePreferences. Code 5 builds the exact-size dialog,
 * wiring UnitSwitchListener to the unit radio group and SizeDialogListener to OK. Code 10 enters
 * level mode and registers an orientation filter with the sensor manager when an accelerometer
 * exists. Any code other than 0 to 14 toggles scale-by-distance.
 */
package app.ruler;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.material.textfield.TextInputLayout;
import com.velvovik.millimeter.R;
import com.velvovik.millimeter.RulerActivity;

import java.util.Locale;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.rating.RatingTracker;
import app.tool.ToolAction;
import modes.Mode;
import util.OrientationFilter;

public final class ActionHandler implements ToolAction {

    /**
     * Fixed per handler; any value outside 0 to 14 reaches the default branch rather than failing.
     */
    public final int action;
    public final RulerActivity activity;

    public ActionHandler(RulerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * The context argument is not read; every branch works through the activity given at
     * construction.
     */
    @Override
    public final void perform(Context context)
    {
        switch (action) {

            case 0: {
                activity.rulerView.setMode(Mode.MEASUREMENT);
                // Mode changes are saved at once; the branches for codes 2, 3, 4, 6 and 11 change
                // the view or UI without calling savePreferences.
                activity.savePreferences();
            }
            break;

            case 1: {
                activity.rulerView.dualMeasure = !activity.rulerView.dualMeasure;
                activity.savePreferences();
            }
            break;

            case 2: {
                // Unlike the other view toggles, this one and the touch toggle below are not
                // persisted.
                activity.rulerView.showDistanceTicks = !activity.rulerView.showDistanceTicks;
            }
            break;

            case 3: {
                activity.rulerView.delegateTouch = !activity.rulerView.delegateTouch;
            }
            break;

            case 4: {
                // A popup already showing stays shown; PopupMenu throws without an anchor view.
                activity.unitsPopup.show();
            }
            break;

            case 5: {
                RatingTracker.getInstance().logScreenView("exact_size_dlg");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View layout = activity.getLayoutInflater().inflate(R.layout.size_dialog, null);
                builder.setView(layout);

                final TextInputLayout tilWidth = (TextInputLayout)layout.findViewById(R.id.ilWidth);
                final TextInputLayout tilHeight = (TextInputLayout)layout.findViewById(R.id.ilHeight);
                final EditText etW = (EditText)layout.findViewById(R.id.etW);
                final EditText etH = (EditText)layout.findViewById(R.id.etH);
                final RadioGroup rg = (RadioGroup)layout.findViewById(R.id.rgMetric);
                final RadioButton rbMm = (RadioButton)layout.findViewById(R.id.rbMm);
                final RadioButton rbInch = (RadioButton)layout.findViewById(R.id.rbInches);
                final CheckBox cbCenterW = (CheckBox)layout.findViewById(R.id.cbCenteredW);
                final CheckBox cbCenterH = (CheckBox)layout.findViewById(R.id.cbCenteredH);
                // Both values come from the view in its own unit; the metricPref switch below
                // converts them for display.
                float widthValue = activity.rulerView.getMeasuredValue(0);
                final float heightValue = activity.rulerView.getMeasuredValue(1);

                // In circle mode the first field shows the diameter, twice the radius, and neither
                // centering box applies.
                if (activity.rulerView.isMode(Mode.CIRCLE)) {
                    tilWidth.setHint(activity.getText(R.string.diameter_text));
                    widthValue = activity.rulerView.getRadiusValue() * 2.F;
                    cbCenterW.setVisibility(View.GONE);
                    cbCenterH.setVisibility(View.GONE);
                }

                // A single measurement has one dimension, so the height field and its centering
                // box are hidden.
                if (activity.rulerView.isMode(Mode.MEASUREMENT) && !activity.rulerView.dualMeasure) {
                    etH.setVisibility(View.GONE);
                    cbCenterH.setVisibility(View.GONE);
                }

                // A metricPref other than 0 or 1 matches no case, so both fields stay empty and
                // neither radio button is checked.
                switch (activity.metricPref) {
                    case 0: {   // mm
                        // unitMode 1 is handled as millimetres here, so no conversion is needed;
                        // otherwise the value is multiplied by 25.4, e.g. 2 becomes 50.80.
                        if (activity.rulerView.unitMode == 1) {
                            // Locale.US keeps a dot as the decimal separator whatever the device
                            // locale, with two decimals.
                            etW.setText(String.format(Locale.US, "%.2f", widthValue));
                            etH.setText(String.format(Locale.US, "%.2f", heightValue));
                        }
                        else {
                            etW.setText(String.format(Locale.US, "%.2f", widthValue * 25.4F));
                            etH.setText(String.format(Locale.US, "%.2f", heightValue * 25.4F));
                        }
                        rbMm.setChecked(true);
                        rbInch.setChecked(false);
                    }
                    break;

                    case 1: {   // inch
                        if (activity.rulerView.unitMode == 1) {
                            // Millimetres are divided by 25.4 for inch display, e.g. 50.8 shows as
                            // 2.00.
                            etW.setText(String.format(Locale.US, "%.2f", widthValue / 25.4F));
                            etH.setText(String.format(Locale.US, "%.2f", heightValue / 25.4F));
                        }
                        else {
                            etW.setText(String.format(Locale.US, "%.2f", widthValue));
                            etH.setText(String.format(Locale.US, "%.2f", heightValue));
                        }
                        rbMm.setChecked(false);
                        rbInch.setChecked(true);
                        break;
                    }
                }

                // In circle mode the second field edits the division count, as a whole number,
                // instead of a height.
                if (activity.rulerView.isMode(Mode.CIRCLE)) {
                    tilHeight.setHint(activity.getText(R.string.part_number_text));
                    etH.setInputType(InputType.TYPE_CLASS_NUMBER);
                    etH.setText("" + activity.rulerView.divisions);
                }

                // Parts mode reuses the second field the same way and also hides its centering
                // box, which circle mode already hid above.
                if (activity.rulerView.isMode(Mode.PARTS)) {
                    tilHeight.setHint(activity.getText(R.string.part_number_text));
                    etH.setInputType(InputType.TYPE_CLASS_NUMBER);
                    etH.setText("" + activity.rulerView.divisions);
                    cbCenterH.setVisibility(View.GONE);
                }

                // Changing the unit radio button rewrites both fields through UnitSwitchListener.
                rg.setOnCheckedChangeListener(new UnitSwitchListener(activity, etW, etH));

                Drawable sdrawable = ContextCompat.getDrawable(activity, R.drawable.ic_exact_size_black_48px);
                int colorInt = ContextCompat.getColor(activity, R.color.mm_colorPrimary);
                // mutate gives this drawable its own state, so the tint does not change other
                // drawables loaded from the same resource.
                sdrawable = sdrawable.mutate();
                DrawableCompat.setTint(sdrawable, colorInt);

                // OK hands the fields, unit group and both centering boxes to SizeDialogListener;
                // Cancel has no listener and only closes the dialog.
                builder.setTitle(R.string.size_title).setIcon(sdrawable).setCancelable(true).setNegativeButton(android.R.string.cancel, null).setPositiveButton(android.R.string.ok, new SizeDialogListener(activity, etW, etH, rg, cbCenterW, cbCenterH));

                // The dialog is kept in exactSizeDialog.
                activity.exactSizeDialog = builder.create();
                activity.exactSizeDialog.show();
            }
            break;

            case 6: {
                activity.showTutorial();
            }
            break;

            case 7: {
                activity.rulerView.setMode(Mode.PARTS);
                // Restores the stored division count for parts mode and clamps it to 1 to 1000,
                // e.g. 0 becomes 1 and 5000 becomes 1000. partCounts must hold an Integer for
                // Mode.PARTS.
                activity.rulerView.divisions = (Integer) AppHelpers.partCounts.get(Mode.PARTS);
                if (activity.rulerView.divisions <= 0)
                    activity.rulerView.divisions = 1;

                if (activity.rulerView.divisions > 1000)
                    activity.rulerView.divisions = 1000;

                // Flags the overlay as stale after the division count changed.
                activity.rulerView.overlayDirty = true;
                activity.savePreferences();
            }
            break;

            case 8: {
                activity.rulerView.setMode(Mode.CIRCLE);
                // Same restore and 1 to 1000 clamp as parts mode, read from the Mode.CIRCLE entry.
                activity.rulerView.divisions = (Integer) AppHelpers.partCounts.get(Mode.CIRCLE);
                if (activity.rulerView.divisions <= 0)
                    activity.rulerView.divisions = 1;

                if (activity.rulerView.divisions > 1000)
                    activity.rulerView.divisions = 1000;

                activity.rulerView.overlayDirty = true;
                activity.savePreferences();
            }
            break;

            case 9: {
                activity.rulerView.setMode(Mode.PROTRACTOR);
                activity.savePreferences();
            }
            break;

            case 10: {
                activity.rulerView.setMode(Mode.LEVEL);

                // A filter is created only when the device reports an accelerometer; otherwise
                // orientationSensor is set to null.
                SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
                Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                OrientationFilter levelSensor = null;
                if (accelerometer != null)
                    levelSensor = new OrientationFilter(activity);
                activity.orientationSensor = levelSensor;
                // Without an accelerometer the level shows no reading.
                if (levelSensor == null) {
                    activity.savePreferences();
                    break;
                }

                levelSensor.rate = SensorManager.SENSOR_DELAY_UI;
                // Seeds the filter with the first three stored angles when any are stored.
                if (activity.levelAngles != null && activity.levelAngles.length > 0) {
                    levelSensor.angles[0] = activity.levelAngles[0];
                    levelSensor.angles[1] = activity.levelAngles[1];
                    levelSensor.angles[2] = activity.levelAngles[2];
                }
                // The activity becomes the callback for readings; the listener is registered at UI
                // rate only when the filter has both a sensor manager and a sensor.
                OrientationFilter oSensor = activity.orientationSensor;
                oSensor.callback = activity;
                SensorManager manager = oSensor.sensorManager;
                if (manager != null) {
                    Sensor sensor = oSensor.sensor;
                    if (sensor != null) {
                        manager.registerListener(oSensor, sensor, SensorManager.SENSOR_DELAY_UI);
                    }
                }

                activity.savePreferences();
            }
            break;

            case 11: {
                activity.rulerView.setMode(Mode.CALIBRATION);
            }
            break;

            case 12: {
                // Toggles through setDarkTheme rather than the field directly, so the view handles
                // the switch itself.
                activity.rulerView.setDarkTheme(!activity.rulerView.darkTheme);
                activity.savePreferences();
            }
            break;

            case 13: {
                // Both grid and overlay are flagged stale and the view invalidated so the sub-grid
                // change is redrawn.
                activity.rulerView.showSubGrid = !activity.rulerView.showSubGrid;
                activity.rulerView.gridDirty = true;
                activity.rulerView.overlayDirty = true;
                activity.rulerView.invalidate();
                activity.savePreferences();
            }
            break;

            case 14: {
                activity.rulerView.snapEnabled = !activity.rulerView.snapEnabled;
                activity.savePreferences();
            }
            break;

            default: {
                // Reached by every code not listed above.
                activity.rulerView.scaleByDistance = !activity.rulerView.scaleByDistance;
                activity.savePreferences();
            }
            break;

        }
    }
}
