package app.tutorial;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Both types open the same store page. The type only picks a switch branch.
 */
public final class StoreLinkListener implements View.OnClickListener {
    public final int type;
    public final TutorialOverlay overlay;

    public StoreLinkListener(TutorialOverlay tutorialOverlay, int type) {
        this.type = type;
        this.overlay = tutorialOverlay;
    }

    public final void onClick(View view) {
        TutorialOverlay tutorialOverlay;
        Uri parse;
        Intent intent;
        switch (this.type) {
            case 0:
                tutorialOverlay = this.overlay;
                // Every "guide" substring is removed, so a guide build links to the plain package,
                // e.g. "a.bguide" becomes "a.b".
                parse = Uri.parse("market://details?id=" + tutorialOverlay.packageName.replace("guide", ""));
                intent = new Intent("android.intent.action.VIEW", parse);
                tutorialOverlay.context.startActivity(intent);
                return;
            default:
                tutorialOverlay = this.overlay;
                parse = Uri.parse("market://details?id=" + tutorialOverlay.packageName.replace("guide", ""));
                intent = new Intent("android.intent.action.VIEW", parse);
                tutorialOverlay.context.startActivity(intent);
                return;
        }
    }
}
