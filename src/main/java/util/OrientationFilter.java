package util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Accelerometer listener of the level: keeps the last raw reading and a low-pass gravity vector
 * corrected by the calibration offsets in angles.
 */
public final class OrientationFilter implements SensorEventListener {
    public final SensorManager sensorManager;
    public final Sensor sensor;
    public int rate = SensorManager.SENSOR_DELAY_UI;
    public SensorCallback callback;
    /** Calibration offsets added to each reading. */
    public final float[] angles = new float[3];
    public final float[] rawValues = new float[3];
    public final float[] gravity = new float[3];
    private final float[] filtered = new float[3];
    private boolean primed;

    public OrientationFilter(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        System.arraycopy(event.values, 0, rawValues, 0, 3);
        if (callback != null) {
            callback.updateTiltAngle();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Restarts the low-pass filter from the next reading when none was taken yet. */
    public void reset() {
        if (!primed) {
            System.arraycopy(rawValues, 0, filtered, 0, 3);
            primed = true;
        }
    }

    /** Low-pass filters the raw reading and applies the offsets. */
    public void update() {
        for (int i = 0; i < 3; i++) {
            filtered[i] += 0.25f * (rawValues[i] - filtered[i]);
            gravity[i] = filtered[i] + angles[i];
        }
    }
}
