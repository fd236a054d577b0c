/*
 * Handles the rating dialog's submit button by comparing the whole-star rating with the layout's
 * minRating. Ratings at or above it are logged, stored on FeatureUsageTracker and sent to the
 * app's store page; lower ratings are logged and, when feedback text was typed, stored and sent as
 * a prefilled email through a share chooser. Any click, even at zero stars, then dismisses the
 * dialog.
 */
package rater;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.app.ShareCompat;

import com.velvovik.millimeter.R;
import com.velvovik.vtplib.guihelper.apprater.RaterDialogLayout;

import app.rating.RatingTracker;

import util.FeatureUsageTracker;

public final class RaterSubmitListener implements View.OnClickListener {
    public final RaterDialogLayout layout;
    public final AppCompatRatingBar ratingBar;
    public final AppCompatEditText feedbackEditText;

    public RaterSubmitListener(RaterDialogLayout layout, AppCompatRatingBar ratingBar, AppCompatEditText feedbackEditText ) {
        this.layout = layout;
        this.ratingBar = ratingBar;
        this.feedbackEditText = feedbackEditText;
    }

    @Override
    public void onClick(View view) {

        // Zero stars sends nothing, but the dialog is still dismissed at the end.
        if((int)ratingBar.getRating() == 0){
            //do nothing
        }
        else if ((int)ratingBar.getRating() >= this.layout.minRating) {
            RatingTracker.getInstance().logAction("Star Rater Submit Play", "Rate: " + (int)ratingBar.getRating());

            FeatureUsageTracker.getInstance().appRate = (int)ratingBar.getRating();

            String packageName = layout.context.getPackageName();
            // The store link is the mobile link string formatted with this app's package name.
            Uri uri = Uri.parse(layout.context.getString(R.string.vtplib_guihelper_market_app_mobile_link, packageName));
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            try{
                layout.context.startActivity(marketIntent);
            }catch(ActivityNotFoundException e){
                // When no app handles the mobile link, the web link is opened instead; this second
                // start sits outside the try, so an exception from it propagates out of onClick.
                marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse(layout.context.getString(R.string.vtplib_guihelper_market_app_web_link, packageName)));
                layout.context.startActivity(marketIntent);
            }
        }
        else if ((int)ratingBar.getRating() < this.layout.minRating) {
            RatingTracker.getInstance().logAction("Star Rater Submit", "Rate: " + (int)ratingBar.getRating());

            // Empty feedback only logs the rating: no email is composed and appRate is not stored.
            if (feedbackEditText.getText().length() > 0) {
                FeatureUsageTracker.getInstance().appRate = (int)ratingBar.getRating();

                final String rateFeedback = feedbackEditText.getText().toString();
                Context context = layout.context;
                // The share builder needs an Activity, so other contexts skip the email.
                if (context != null && context instanceof Activity) {
                    String appName = "";
                    try {
                        // If the label lookup fails, the app name stays empty and the address and
                        // subject are formatted with it.
                        appName = (String)layout.context.getPackageManager().getApplicationLabel(layout.context.getPackageManager().getApplicationInfo(layout.context.getPackageName(), 0));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    Activity activity = (Activity)context;
                    ShareCompat.IntentBuilder shareIntent = new ShareCompat.IntentBuilder(activity);
                    shareIntent.setType("message/rfc822");
                    // Whitespace is stripped from the trimmed app name before it fills the
                    // address, so "My App" becomes "MyApp".
                    String addr = context.getString(R.string.rater_feedback_support_email, appName.trim().replaceAll("\\s+",""));
                    shareIntent.addEmailTo(addr);
                    String title = context.getString(R.string.rater_feedback_subject, appName);
                    shareIntent.setSubject(title);
                    // The body gets the whole-star rating and the typed feedback.
                    String body = context.getString(R.string.rater_feedback_body, (int)ratingBar.getRating(), rateFeedback);
                    shareIntent.setText(body);
                    shareIntent.setChooserTitle(R.string.rater_feedback_chooser_title);
                    shareIntent.startChooser();
                }
            }
        }
        // Runs on every path, including zero stars and the skipped-email cases.
        if (layout.dialog != null) {
            layout.dialog.dismiss();
        }
    }
}
