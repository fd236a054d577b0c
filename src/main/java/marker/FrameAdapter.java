/*
 * Feeds the frame picker list, and the adapter itself is the click listener of every cell. A cell
 * is active when allActiveItems is set or when its position is listed in activeItems. Inactive
 * cells are drawn at 30% opacity and ignore clicks. A click on an active cell records
 * selectedPosition, redraws all cells so only that one gets the grey background, and reports the
 * position to onFrameSelected.
 */
package marker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.rating.RatingTracker;
import frames.FrameItem;

/** The frame list: active frames can be picked, the others are dimmed; the selected one is highlighted. */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> implements View.OnClickListener {
    public final Context context;
    public final RecyclerView list;
    public final List<FrameItem> items;
    public int[] activeItems;
    public boolean allActiveItems;
    public RatingTracker onFrameSelected;
    /**
     * -1 means no frame is selected, so no cell gets the highlight.
     */
    public int selectedPosition = -1;

    public FrameAdapter(Context context, RecyclerView list, List<FrameItem> items) {
        this.context = context;
        this.list = list;
        this.items = items;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }

    public boolean isActive(int position) {
        // allActiveItems overrides activeItems. Otherwise the check is a linear scan, and a null
        // activeItems makes every cell inactive.
        if (allActiveItems) {
            return true;
        }
        if (activeItems != null) {
            for (int item : activeItems) {
                if (item == position) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = context.getResources().getDisplayMetrics().density;
        ImageView view = new ImageView(context);
        // Each cell is 96 dp wide with 8 dp of padding on each side; at density 2.0 that is 192 px
        // wide with 16 px of padding.
        view.setLayoutParams(new RecyclerView.LayoutParams((int) (96 * density), ViewGroup.LayoutParams.MATCH_PARENT));
        view.setPadding((int) (8 * density), 0, (int) (8 * density), 0);
        view.setOnClickListener(this);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        view.setImageResource(items.get(position).drawableRes);
        view.setAlpha(isActive(position) ? 1f : 0.3f);
        view.setBackgroundColor(position == selectedPosition ? Color.LTGRAY : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View view) {
        int position = list.getChildAdapterPosition(view);
        // getChildAdapterPosition yields NO_POSITION when the view's position cannot be
        // determined. Such clicks, and clicks on inactive cells, change nothing.
        if (position == RecyclerView.NO_POSITION || !isActive(position)) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
        if (onFrameSelected != null) {
            onFrameSelected.onFrameSelected(position);
        }
    }
}
