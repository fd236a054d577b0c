/*
 * Builds a three-column icon grid. The model is loaded from an array resource unless one was
 * already set, and a GridAdapter wraps its items. Optional intent extras then set the header text
 * and the highlighted items before the adapter is attached to the RecyclerView.
 */
package com.velvovik.vtplib.guihelper.grid;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvovik.millimeter.R;

import gridadapter.GridAdapter;

import gridmodel.GridDataModel;

/**
 * Activity showing a grid of icons.
 */
public class MainGridActivity extends AppCompatActivity {
    // Views
    public RecyclerView gridView;

    // Model
    public final int columnCount = 3;
    /**
     * Starts as null so that onCreate loads the default icons; a model assigned after construction
     * but before onCreate runs is kept instead.
     */
    public GridDataModel dataModel = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_grid);

        // 1. Set up the Grid
        gridView = findViewById(R.id.rvGrid);
        gridView.setHasFixedSize(false);
        // columnCount is the span count, so each row holds three items.
        GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
        gridView.setLayoutManager(layoutManager);

        // 2. Set up the Model
        if (dataModel == null) {
            dataModel = new GridDataModel();
            dataModel.load(this, R.array.vtplib_guihelper_grid_icons);
        }

        // 3. Set up the Adapter
        GridAdapter adapter = new GridAdapter(this, dataModel.items);

        // 4. Prepare if required
        Intent caller = getIntent();
        // Without extras, the header keeps its layout text and no items are highlighted.
        if (caller != null && caller.getExtras() != null) {
            // Set title
            String title = caller.getExtras().getString("extra_title");
            TextView tvPaperName = findViewById(R.id.tvHeader);
            tvPaperName.setText(title);
            // Set Highlighted items
            adapter.highlightedItems = caller.getExtras().
                getIntArray("extra_hl_items");
            // Highlights are applied before setAdapter, so the grid's first layout already shows
            // them.
            adapter.applyHighlights();
        }

        // 5. Attach the Adapter
        gridView.setAdapter(adapter);
    }
}
