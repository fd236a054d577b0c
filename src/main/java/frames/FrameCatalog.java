/*
 * Builds the frame list from a typed array of drawable references. Each entry becomes a FrameItem
 * holding its resource id and resource entry name, and is appended to items in array order.
 */
package frames;

import android.content.Context;
import android.content.res.TypedArray;

import java.util.ArrayList;

/** The frames listed in a typed array of drawables. */
public class FrameCatalog {
    public final ArrayList<FrameItem> items = new ArrayList<>();

    public void load(Context context, int arrayRes) {
        TypedArray icons = context.getResources().obtainTypedArray(arrayRes);
        for (int i = 0; i < icons.length(); i++) {
            int res = icons.getResourceId(i, 0);
            items.add(new FrameItem(res, context.getResources().getResourceEntryName(res)));
        }
        icons.recycle();
    }
}
