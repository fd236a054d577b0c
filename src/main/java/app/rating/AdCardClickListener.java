/*
 * Handles clicks on an InfoCard. The action number fixed at construction chooses whether to close
 * the card, open its store page, toggle its info panel or forward the click to the card's link
 * button. Each of the first three also logs a "TryOn Ad" action through the shared RatingTracker.
 */
package app.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvovik.millimeter.R;
import com.velvovik.vtplib.guihelper.InfoCard;

public final class AdCardClickListener implements View.OnClickListener {

    public final InfoCard card;

    public AdCardClickListener(InfoCard card, int action) {
        this.action = action;
        this.card = card;
    }

    /**
     * Only 0, 1 and 2 have their own branch; every other value goes to the default case.
     */
    public final int action;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                RatingTracker.getInstance().logAction("TryOn Ad", "Close Ad");
                card.setVisibility(View.GONE);
                break;
            case 1:
                RatingTracker.getInstance().logAction("TryOn Ad", "Open Ad (GP)");
                Context context = card.context;
                String text = card.text;
                // card.text fills the store link resource. If no activity handles that link, the
                // web link resource is tried instead, and the card is hidden afterwards.
                Uri gpUri = Uri.parse(context.getString(R.string.vtplib_utils_market_app_mobile_link, text));
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, gpUri);
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Intent goToGP = new Intent(Intent.ACTION_VIEW);
                    goToGP.setData(Uri.parse(context.getString(R.string.vtplib_utils_market_app_web_link, text)));
                    context.startActivity(goToGP);
                }
                card.setVisibility(View.GONE);
                break;
            case 2:
                RatingTracker.getInstance().logAction("TryOn Ad", "Show Ad");
                RelativeLayout appInfoWindow = (RelativeLayout) card.findViewById(R.id.llAppInfo);
                // Any visibility other than VISIBLE, INVISIBLE included, switches to VISIBLE.
                appInfoWindow.setVisibility(appInfoWindow.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                appInfoWindow.invalidate();
                break;
            default:
                card.linkButton.callOnClick();
                break;
        }
    }
}
