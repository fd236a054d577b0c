/*
 * Sets the level-mode zero point when the dialog button is pressed. Offsets taken from the current
 * raw sensor reading go into levelAngles and into the filter's angles. The flag is then saved and
 * announced, and the current mode is reapplied. With no sensor, nothing happens.
 */
package app.ruler;

import android.content.DialogInterface;
import android.hardware.SensorManager;

import com.velvovik.millimeter.RulerActivity;

import util.OrientationFilter;

public final class GravityCalibrationClickListener implements DialogInterface.OnClickListener {
    public final RulerActivity activity;

    public GravityCalibrationClickListener(RulerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        RulerActivity a = activity;
        if (a.orientationSensor != null) {
            float[] g = a.orientationSensor.rawValues.clone();
            // Each offset moves the reading to (0, 0, GRAVITY_EARTH), so a reading of (0.2, -0.1,
            // 9.7) gives offsets of (-0.2, 0.1, about 0.107).
            a.levelAngles[0] = -g[0];
            a.levelAngles[1] = -g[1];
            a.levelAngles[2] = SensorManager.GRAVITY_EARTH - g[2];
            OrientationFilter filter = a.orientationSensor;
            filter.angles[0] = a.levelAngles[0];
            filter.angles[1] = a.levelAngles[1];
            filter.angles[2] = a.levelAngles[2];
            a.levelCalibrated = true;
            a.savePreferences();
            a.showCalibratedSnackbar();
            a.setMode(a.rulerView.mode);
        }
    }
}
