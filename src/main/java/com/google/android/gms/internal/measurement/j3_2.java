package com.google.android.gms.internal.measurement;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.velvovik.vtplib.guihelper.apprater.RaterDialogLayout;

import app.rating.RaterCancelListener;
import app.rating.RaterShowListener;

/** Shows the star rater (kept under its R8 name). */
public class j3_2 {
    /** The rater dialog last shown; RulerActivity.onDestroy dismisses it. */
    public static AlertDialog i;

    public static void i0(Activity activity) {
        RaterDialogLayout layout = new RaterDialogLayout(activity);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).setCancelable(true).create();
        layout.dialog = dialog;
        dialog.setOnShowListener(new RaterShowListener());
        dialog.setOnCancelListener(new RaterCancelListener());
        dialog.show();
        i = dialog;
    }

    /** Stand-in for remnants: Compose's error report that app/ui/DispatchingLambda2 calls before throwing; neutral. */
    public static void B(String message) {
    }
}
