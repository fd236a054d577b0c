package modes;

import app.tool.ToolAction;

/**
 * Ruler modes and features. Ordinals 0 to 5 are stored (prefs_Mode) and switched on, so their
 * order is fixed. key names the feature in the usage counts, MM_MODES and analytics.
 */
public enum Mode {
    MEASUREMENT("mode_measure"),
    PARTS("mode_parts"),
    CIRCLE("mode_circle"),
    PROTRACTOR("mode_protractor"),
    LEVEL("mode_level"),
    CALIBRATION("mode_calibration"),
    RULER_2D("feature_2D"),
    FULLSCREEN("feature_fullscreen"),
    LOCK("feature_lock"),
    UNITS("feature_units"),
    MANUAL_INPUT("feature_input"),
    HELP("feature_help"),
    BW_THEME("feature_bw"),
    FINE_GRID("feature_grid"),
    SNAP_TO("feature_snapto"),
    MOVE_SPEED("feature_move_speed"),
    UPGRADE("feature_upgrade");

    public final String key;
    /** Bound by RulerActivity.onCreate; UPGRADE has none. */
    public ToolAction handler;

    Mode(String key) {
        this.key = key;
    }
}
