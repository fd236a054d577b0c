/*
 * Handles cancellation of the screen-diagonal dialog by handing the ruler view's current mode back
 * to setMode. The mode 0 branch and the default do the same, so mode does not change the result.
 */
package app.ruler;

import android.content.DialogInterface;

import com.velvovik.millimeter.RulerActivity;

public final class RulerDialogCancelListener implements DialogInterface.OnCancelListener {
    public final RulerActivity activity;
    public final int mode;

    public RulerDialogCancelListener(RulerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface d) {
        switch (mode) {
            case 0:
                activity.setMode(activity.rulerView.mode);
                break;
            default:
                activity.setMode(activity.rulerView.mode);
        }
    }
}
