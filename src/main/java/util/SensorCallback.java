package util;

/** Told by OrientationFilter on each accelerometer reading. */
public interface SensorCallback {
    void updateTiltAngle();
}
