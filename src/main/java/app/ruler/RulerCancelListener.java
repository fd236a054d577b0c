/*
 * When its dialog is cancelled, hands the ruler view's current mode back to setMode so that mode
 * is set up again.
 */
package app.ruler;

import android.content.DialogInterface;

import com.velvovik.millimeter.RulerActivity;

public final class RulerCancelListener implements DialogInterface.OnCancelListener {
    public final RulerActivity activity;

    public RulerCancelListener(RulerActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface d) {
        activity.setMode(activity.rulerView.mode);
    }
}
