/*
 * Content view for a rating dialog that builds itself only in the one-argument constructor. That
 * constructor inflates the layout and swaps the background on odd days of the month. It then sets
 * the intro title, subtitle and button texts and hides an empty feedback box. Finally it attaches
 * a rating listener and a submit listener that both receive this layout and the widgets they work
 * with. The attribute-based constructors only call super, so they inflate and wire nothing.
 */
package com.velvovik.vtplib.guihelper.apprater;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.velvovik.millimeter.R;

import java.util.Calendar;

import rater.RaterRatingListener;
import rater.RaterSubmitListener;

public class RaterDialogLayout extends RelativeLayout {

    public Context context;
    /**
     * Starts null; nothing in this class assigns it.
     */
    public DialogInterface dialog = null;
    /**
     * Defaults to 5 and is changed only through setMinRatingToGP.
     */
    public int minRating = 5;

    public RaterDialogLayout(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.vtplib_rater_layout, this, true);
        this.context = context;
        Calendar calendar = Calendar.getInstance();
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Determine whether the day of the month is odd or even
        boolean isOdd = (dayOfMonth & 1) == 1;
        if (isOdd) {
            AppCompatImageView background = findViewById(R.id.ivRaterBackground);
            background.setImageResource(R.drawable.rater_bg2);
        }
        final AppCompatTextView title, subTitle;
        title = findViewById(R.id.tvRaterTitle);
        subTitle = findViewById(R.id.tvRaterSubTitle);

        AppCompatRatingBar rbRaterStars = findViewById(R.id.rbRaterStars);
        AppCompatButton btnRaterSubmit = findViewById(R.id.btnRaterSubmit);
        AppCompatEditText etRaterFeedback = findViewById(R.id.etRaterFeedback);

        title.setText(R.string.rater_title_intro);
        subTitle.setText(R.string.rater_subtitle_intro);
        btnRaterSubmit.setText(R.string.rater_button_submit);
        etRaterFeedback.setText("");
        // The feedback box starts cleared and hidden; the rating listener gets it together with
        // the title, subtitle and button it may change.
        etRaterFeedback.setVisibility(View.GONE);

        rbRaterStars.setOnRatingBarChangeListener(new RaterRatingListener(this, title, subTitle, btnRaterSubmit, etRaterFeedback));
        // The submit listener gets the star bar and the feedback box, so it can read both when the
        // button is clicked.
        btnRaterSubmit.setOnClickListener(new RaterSubmitListener(this, rbRaterStars, etRaterFeedback));
    }

    public RaterDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RaterDialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the minimum rating value. Default is 5.
     *
     * @param min minimum rating
     */
    public void setMinRatingToGP(final int min) {

        // The value is stored as given, with no range check.
        minRating = min;
    }
}
