package app.tutorial;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velvovik.millimeter.R;

/**
 * Both types open the same store page, on the web when no store app is there. The type only picks
 * a switch branch.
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
        Uri storeUri;
        Intent intent;
        switch (this.type) {
            case 0:
                tutorialOverlay = this.overlay;
                // Every "guide" substring is removed, so a guide build links to the plain package,
                // e.g. "a.bguide" becomes "a.b".
                storeUri = Uri.parse("market://details?id=" + tutorialOverlay.packageName.replace("guide", ""));
                intent = new Intent(Intent.ACTION_VIEW, storeUri);
                open(tutorialOverlay, intent);
                return;
            default:
                tutorialOverlay = this.overlay;
                storeUri = Uri.parse("market://details?id=" + tutorialOverlay.packageName.replace("guide", ""));
                intent = new Intent(Intent.ACTION_VIEW, storeUri);
                open(tutorialOverlay, intent);
                return;
        }
    }

    /** Opens the store page, or the same page on the web when no store app is there. */
    static void open(TutorialOverlay overlay, Intent intent) {
        try {
            overlay.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String webLink = overlay.context.getString(R.string.vtplib_guihelper_market_app_web_link,
                    overlay.packageName.replace("guide", ""));
            overlay.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
        }
    }
}
