package com.velvovik.vtplib.guihelper.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvovik.millimeter.R;

import gridadapter.GridAdapter;

import gridmodel.GridDataModel;

/**
 * A layout with a title and a grid inside
 */
public class GridCustomLayout extends RelativeLayout {
    public GridCustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public GridCustomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GridDataModel getDataModel() {
        return null;
    }
    public void setSelectedItems(int[] selectedItems) {}
    public RecyclerView getRecyclerView() {
        return null;
    }

    public void setGridAdapter(GridAdapter gridAdapter) {}


    /**
     * Shows the title in the header, or hides the header if the title is empty.
     */
    public void setTitle(String title) {
        // The header is looked up on every call, so the inflated layout must contain a view with
        // this id.
        TextView tvPaperName = findViewById(R.id.tvHeader);
        // title must be non-null. An empty title sets the header to GONE so it takes no space; any
        // other title sets the text and makes the header visible again.
        if (title.length() > 0) {
            tvPaperName.setText(title);
            tvPaperName.setVisibility(View.VISIBLE);
        } else {
            tvPaperName.setVisibility(View.GONE);
        }
    }

    public void setUnselectedItemsLocked(boolean locked) {}

    /**
     * @param listener the OnClickListener for grid items
     */
    public void setOnGridItemClickListener(View.OnClickListener listener) {
        throw new NullPointerException();
    }
}
