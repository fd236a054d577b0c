/*
 * Feeds a RecyclerView grid in which each cell is a bare ImageView showing one drawable id from
 * items. Highlighting takes two steps: callers set highlightedItems, then call applyHighlights,
 * which rebuilds the highlighted flags and refreshes every cell. Binding reads only those flags.
 */
package gridadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvovik.millimeter.R;

import java.util.List;

/**
 * One icon per grid cell; the cells at highlightedItems get a highlight background.
 */
public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<Integer> items;
    /**
     * Holds one flag per item position and is sized from items when the adapter is made.
     */
    private final boolean[] highlighted;
    public int[] highlightedItems;

    public GridAdapter(Context context, List<Integer> items) {
        this.context = context;
        this.items = items;
        this.highlighted = new boolean[items.size()];
    }

    /** Marks the positions in highlightedItems (null: none), so the next bind shows them. */
    public void applyHighlights() {
        java.util.Arrays.fill(highlighted, false);
        if (highlightedItems != null) {
            for (int position : highlightedItems) {
                // Out-of-range positions are skipped; with 12 items, for example, a position of 12
                // or -1 is ignored.
                if (position >= 0 && position < highlighted.length) {
                    highlighted[position] = true;
                }
            }
        }
        // The whole data set is refreshed because any cell may have gained or lost its highlight.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(context);
        int size = context.getResources().getDimensionPixelSize(R.dimen.vtplib_guihelper_grid_cell);
        icon.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return new RecyclerView.ViewHolder(icon) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView icon = (ImageView) holder.itemView;
        icon.setImageResource(items.get(position));
        // Each bind sets both the activated state and the background from the same flag, so a
        // recycled view does not carry over the previous cell's highlight.
        icon.setActivated(highlighted[position]);
        icon.setBackgroundColor(highlighted[position]
                ? ContextCompat.getColor(context, R.color.vtplib_guihelper_grid_highlight) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
