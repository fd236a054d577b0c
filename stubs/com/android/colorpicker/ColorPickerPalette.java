package com.android.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

/**
 * Stands in for com.android.colorpicker.ColorPickerPalette (the AOSP colour picker, not served by any
 * repository): a grid of round colour swatches, the selected one ringed; a tap reports the swatch's colour.
 */
public class ColorPickerPalette extends GridLayout {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public OnColorSelectedListener listener;

    public ColorPickerPalette(Context context) {
        super(context);
    }

    /** Lays out one swatch per colour in the given number of columns. */
    public void drawPalette(int selectedColor, int columns, int[] colors) {
        removeAllViews();
        setColumnCount(Math.max(1, columns));
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        int margin = (int) (4 * density);
        for (int color : colors) {
            GradientDrawable swatch = new GradientDrawable();
            swatch.setShape(GradientDrawable.OVAL);
            swatch.setColor(color);
            if (color == selectedColor) {
                swatch.setStroke(margin, Color.DKGRAY);
            }
            View view = new View(getContext());
            view.setBackground(swatch);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onColorSelected(color);
                }
            });
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            addView(view, params);
        }
    }
}
