/*
 * Compound card view that inflates its own layout into itself and keeps public references to its
 * image, title, description, link button and close icon. Both constructors run initView, which
 * also installs one click listener per clickable region. Every listener gets the card itself, so
 * it can reach these fields.
 */
package com.velvovik.vtplib.guihelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.rating.AdCardClickListener;

import com.velvovik.millimeter.R;

public class InfoCard extends RelativeLayout {

    public Context context;

    public AppCompatImageView imageView;
    public AppCompatTextView descriptionView, titleView;
    public AppCompatButton linkButton;

    public AppCompatImageView closeView;
    /**
     * Starts empty; nothing in this class assigns it again.
     */
    public String text = "";

    public InfoCard(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        initView(context);
    }

    public InfoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {

        // With attachToRoot true, the layout's children become children of this card, which is why
        // the findViewById calls below can search this view directly.
        LayoutInflater.from(context).inflate(R.layout.vtplib_infoview_layout, this, true);
        this.context = context;

        imageView = (AppCompatImageView) findViewById(R.id.infoview_ivImage);
        linkButton = (AppCompatButton) findViewById(R.id.infoview_btnLink);
        closeView = (AppCompatImageView) findViewById(R.id.infoview_ivClose);

        descriptionView = (AppCompatTextView) findViewById(R.id.infoview_tvDescr);
        titleView = (AppCompatTextView) findViewById(R.id.infoview_tvTitle);
        // The four listeners share one class and differ only by the index passed in: 0 close icon,
        // 1 link button, 2 title, 3 the app info area.
        closeView.setOnClickListener(new AdCardClickListener(this, 0));

        linkButton.setOnClickListener(new AdCardClickListener(this, 1));
        titleView.setOnClickListener(new AdCardClickListener(this, 2));
        ((RelativeLayout) findViewById(R.id.llAppInfo)).setOnClickListener(new AdCardClickListener(this, 3));
    }
}
