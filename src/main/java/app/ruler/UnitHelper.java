package app.ruler;

/** Unit type of a ruler unit mode: 1 for inches (mode 2), 0 for millimetres. */
public final class UnitHelper {
    private UnitHelper() {
    }

    public static int getUnitType(int unitMode) {
        return unitMode == 2 ? 1 : 0;
    }
}
