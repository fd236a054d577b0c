package gridmodel;

import android.content.Context;
import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The icons of the grid: drawable resource ids read from a typed array.
 */
public class GridDataModel {
    public final List<Integer> items = new ArrayList<>();

    public void load(Context context, int arrayRes) {
        TypedArray icons = context.getResources().obtainTypedArray(arrayRes);
        for (int i = 0; i < icons.length(); i++) {
            items.add(icons.getResourceId(i, 0));
        }
        icons.recycle();
    }
}
