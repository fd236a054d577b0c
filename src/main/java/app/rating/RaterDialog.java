/*
 * Builds a cancelable AlertDialog around a RaterDialogLayout and hands the layout its dialog. It
 * then attaches the show and cancel listeners, shows the dialog and keeps it in current.
 */
package app.rating;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.velvovik.vtplib.guihelper.apprater.RaterDialogLayout;

/** Shows the star rater. */
public class RaterDialog {
    /** The rater dialog last shown; RulerActivity.onDestroy dismisses it. */
    public static AlertDialog current;

    public static void show(Activity activity) {
        RaterDialogLayout layout = new RaterDialogLayout(activity);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).setCancelable(true).create();
        layout.dialog = dialog;
        dialog.setOnShowListener(new RaterShowListener());
        dialog.setOnCancelListener(new RaterCancelListener());
        dialog.show();
        // Each call replaces current without dismissing the dialog it held before.
        current = dialog;
    }
}
