package rater;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.o3_2;

import com.velvovik.millimeter.R;
import com.velvovik.vtplib.guihelper.apprater.RaterDialogLayout;

import app.rating.RatingTracker;

import java.util.ArrayList;

import util.FeatureUsageTracker;

public final class RaterSubmitListener implements View.OnClickListener {
    public final RaterDialogLayout layout;
    public final AppCompatRatingBar ratingBar;
    public final AppCompatEditText feedbackEditText;

    public RaterSubmitListener(RaterDialogLayout l, AppCompatRatingBar ratingBar, AppCompatEditText feedbackEditText ) {
        this.layout = l;
        this.ratingBar = ratingBar;
        this.feedbackEditText = feedbackEditText;
    }

    @Override
    public void onClick(View view) {

        // Nothing is sent for a zero rating, but the dialog is still dismissed below.
        if((int)ratingBar.getRating() == 0){
            //do nothing
        }
        else if ((int)ratingBar.getRating() >= this.layout.minRating) {
            // Ratings at or above minRating go to the store page for this package.
            RatingTracker.getInstance().logAction("Star Rater Submit Play", "Rate: " + (int)ratingBar.getRating());

            FeatureUsageTracker.getInstance().rating = (int)ratingBar.getRating();

            String packageName = layout.context.getPackageName();
            Uri uri = Uri.parse(layout.context.getString(R.string.vtplib_guihelper_market_app_mobile_link, packageName));
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            // If no app handles the store link, the web link is opened instead.
            try{
                layout.context.startActivity(marketIntent);
            }catch(ActivityNotFoundException e){
                marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse(layout.context.getString(R.string.vtplib_guihelper_market_app_web_link, packageName)));
                layout.context.startActivity(marketIntent);
            }
        }
        else if ((int)ratingBar.getRating() < this.layout.minRating) {
            // Ratings below minRating only send mail when feedback was typed.
            RatingTracker.getInstance().logAction("Star Rater Submit", "Rate: " + (int)ratingBar.getRating());

            if (feedbackEditText.getText().length() > 0) {
                // Recorded only once feedback is non-empty, unlike the store branch.
                FeatureUsageTracker.getInstance().rating = (int)ratingBar.getRating();

                final String rateFeedback = feedbackEditText.getText().toString();
                Context context = layout.context;
                // A non-Activity context sends nothing.
                if (context != null && context instanceof Activity) {
                    // Stays empty if the label lookup fails.
                    String appName = "";
                    try {
                        appName = (String)layout.context.getPackageManager().getApplicationLabel(layout.context.getPackageManager().getApplicationInfo(layout.context.getPackageName(), 0));
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    Activity activity = (Activity)context;
                    o3_2 shareIntent = new o3_2(activity, 1);
                    ((Intent) shareIntent.b).setType("message/rfc822");
                    // All whitespace is removed from the app name for the address, e.g. "My App"
                    // becomes "MyApp".
                    String addr = context.getString(R.string.rater_feedback_support_email, appName.trim().replaceAll("\\s+",""));
                    if ((ArrayList) shareIntent.d == null) {
                        shareIntent.d = new ArrayList<>();
                    }
                    ((ArrayList) shareIntent.d).add(addr);
                    String title = context.getString(R.string.rater_feedback_subject, appName);
                    ((Intent) shareIntent.b).putExtra(Intent.EXTRA_SUBJECT, title);
                    String body = context.getString(R.string.rater_feedback_body, (int)ratingBar.getRating(), rateFeedback);
                    ((Intent) shareIntent.b).putExtra(Intent.EXTRA_TEXT, (CharSequence) body);
                    shareIntent.c = context.getString(R.string.rater_feedback_chooser_title);

                    // Move the collected recipients into the intent extras
                    Context shareContext = (Context) shareIntent.a;
                    ArrayList toAddresses = (ArrayList) shareIntent.d;
                    if (toAddresses != null) {
                        shareIntent.i(Intent.EXTRA_EMAIL, toAddresses);
                        shareIntent.d = null;
                    }
                    ArrayList ccAddresses = (ArrayList) shareIntent.e;
                    if (ccAddresses != null) {
                        shareIntent.i(Intent.EXTRA_CC, ccAddresses);
                        shareIntent.e = null;
                    }
                    ArrayList bccAddresses = (ArrayList) shareIntent.f;
                    if (bccAddresses != null) {
                        shareIntent.i(Intent.EXTRA_BCC, bccAddresses);
                        shareIntent.f = null;
                    }

                    // Attach the streams, if any, as extras and as clip data
                    ArrayList streams = (ArrayList) shareIntent.g;
                    boolean hasStreams = true;
                    // Zero or one stream uses ACTION_SEND; more than one uses
                    // ACTION_SEND_MULTIPLE.
                    if (!(streams != null && streams.size() > 1)) {
                        ((Intent) shareIntent.b).setAction(Intent.ACTION_SEND);
                        // With no streams, the stream extra, the clip data and the read grant are
                        // removed so none linger on the intent.
                        if (streams == null || streams.isEmpty()) {
                            ((Intent) shareIntent.b).removeExtra(Intent.EXTRA_STREAM);
                            ((Intent) shareIntent.b).setClipData(null);
                            Intent intent = (Intent) shareIntent.b;
                            intent.setFlags(intent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            hasStreams = false;
                        } else {
                            ((Intent) shareIntent.b).putExtra(Intent.EXTRA_STREAM, (Parcelable) streams.get(0));
                        }
                    } else {
                        ((Intent) shareIntent.b).setAction(Intent.ACTION_SEND_MULTIPLE);
                        ((Intent) shareIntent.b).putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
                    }
                    // The clip data carries the text and every stream URI, and the read grant lets
                    // the chosen app open those URIs.
                    if (hasStreams) {
                        Intent intent = (Intent) shareIntent.b;
                        CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
                        String htmlText = intent.getStringExtra(Intent.EXTRA_HTML_TEXT);
                        ClipData clipData = new ClipData(null, new String[]{intent.getType()},
                                new ClipData.Item(text, htmlText, null, (Uri) streams.get(0)));
                        int size = streams.size();
                        for (int index = 1; index < size; index++) {
                            clipData.addItem(new ClipData.Item((Uri) streams.get(index)));
                        }
                        intent.setClipData(clipData);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    shareContext.startActivity(Intent.createChooser((Intent) shareIntent.b, (CharSequence) shareIntent.c));
                }
            }
        }
        // Runs for every branch, including a zero rating and empty feedback.
        if (layout.dialog != null) {
            layout.dialog.dismiss();
        }
    }
}
