/*
 * Linear layout for the launcher promo whose only added behaviour is writing text into its header
 * TextView.
 */
package com.velvovik.vtplib.guihelper.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.millimeter.R;

/**
 * Promo layout for the launcher screen.
 */
public class LauncherPromoLayout extends LinearLayout {
    public LauncherPromoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public LauncherPromoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the header text
     * @param text header text
     */
    public void setHeader(String text) {
        // The header is looked up on every call, so it must already be inflated as a child of this
        // layout when this method is called.
        TextView headerView = findViewById(R.id.tvLauncherPromoHeader);
        headerView.setText(text);
    }
}
