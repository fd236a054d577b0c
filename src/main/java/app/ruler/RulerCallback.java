package app.ruler;

/** Told by RulerView when a touch changed the measured values. */
public interface RulerCallback {
    void updateInfoText();
}
