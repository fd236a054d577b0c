package app.ruler;

import android.media.ToneGenerator;

import com.velvovik.millimeter.RulerActivity;

/** Runnables chosen by kind. Kind 2 is the level beeper. */
public final class LevelBeeper implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public LevelBeeper(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                beep((RulerActivity) target);
                break;
            default:
                break;
        }
    }

    /**
     * Beeps for value ms while the level sound is on; the pause shrinks with the tilt, so the tone
     * is continuous when the device is level.
     */
    private void beep(RulerActivity activity) {
        activity.beeping = true;
        try {
            while (activity.beeping) {
                ToneGenerator tone = activity.toneGenerator;
                if (tone == null) {
                    break;
                }
                long now = System.currentTimeMillis();
                if (now - activity.lastBeepTime >= value + Math.min(Math.abs(activity.tiltAngle), 45) * 20L) {
                    tone.startTone(ToneGenerator.TONE_PROP_BEEP, value);
                    activity.lastBeepTime = now;
                }
                Thread.sleep(20);
            }
        } catch (InterruptedException | RuntimeException e) {
            // The UI thread may release the generator at any time.
        }
    }
}
