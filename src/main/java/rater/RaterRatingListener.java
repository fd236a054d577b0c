/*
 * Rewrites the rating dialog's title, subtitle, submit button and feedback field whenever the
 * rating bar changes, choosing a screen by the whole-star rating. One to three stars ask for
 * written feedback, five stars show the market button text with the field hidden, and zero returns
 * to the intro with the button disabled; four stars follow the layout's minRating, the same
 * threshold RaterSubmitListener compares against.
 */
package rater;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.velvovik.millimeter.R;
import com.velvovik.vtplib.guihelper.apprater.RaterDialogLayout;

public final class RaterRatingListener implements RatingBar.OnRatingBarChangeListener {
    public final RaterDialogLayout layout;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final AppCompatButton submitButton;
    public final AppCompatEditText feedbackEditText;


    public RaterRatingListener(RaterDialogLayout layout, AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatButton submitButton, AppCompatEditText feedbackEditText ) {
        this.layout = layout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.submitButton = submitButton;
        this.feedbackEditText = feedbackEditText;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast truncates, so 3.5 stars counts as 3; values outside 0 to 5 match no case and
        // leave the views as they are.
        int rInt = (int)rating;
        switch (rInt) {
            case 1:
            case 2:
            case 3:
                titleView.setText(R.string.rater_title_bad);
                subtitleView.setText(R.string.rater_subtitle_bad);
                submitButton.setText(R.string.rater_button_submit);
                submitButton.setEnabled(true);
                // Clearing the field on each change keeps text typed for an earlier rating from
                // carrying over.
                feedbackEditText.setText("");
                feedbackEditText.setVisibility(View.VISIBLE);
                break;
            case 4:
                // With minRating above 4, four stars get the good-rating feedback screen;
                // otherwise control falls through to case 5. Example: minRating 5 shows the
                // feedback field for 4 stars, while minRating 4 shows the market screen.
                if (layout.minRating > 4) {
                    titleView.setText(R.string.rater_title_good);
                    subtitleView.setText(R.string.rater_subtitle_good);
                    submitButton.setText(R.string.rater_button_submit);
                    submitButton.setEnabled(true);
                    feedbackEditText.setText("");
                    feedbackEditText.setVisibility(View.VISIBLE);
                    break;
                }
            case 5:
                titleView.setText(R.string.rater_title_great);
                subtitleView.setText(R.string.rater_subtitle_great_2);
                submitButton.setText(R.string.rater_button_market);
                submitButton.setEnabled(true);
                feedbackEditText.setText("");
                feedbackEditText.setVisibility(View.GONE);
                break;
            case 0:
                titleView.setText(R.string.rater_title_intro);
                subtitleView.setText(R.string.rater_subtitle_intro);
                submitButton.setText(R.string.rater_button_submit);
                // No stars means nothing to submit, so the button is disabled.
                submitButton.setEnabled(false);
                feedbackEditText.setText("");
                feedbackEditText.setVisibility(View.GONE);
                break;
        }
    }
}
