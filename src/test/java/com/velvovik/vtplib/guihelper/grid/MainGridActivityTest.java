/*
 * Checks the grid screen and the views inflated from its layouts under Robolectric.
 * MainGridActivity starts without an action bar and fills a three-column RecyclerView with one
 * item per entry of the grid icons array. Its intent extras set the header text and activate
 * chosen items. ScreenSlideActivity must start whether or not a startedBy extra is present, and
 * the custom layouts' setTitle and setHeader update their text views.
 */
package com.velvovik.vtplib.guihelper.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvovik.millimeter.R;
import com.velvovik.vtplib.guihelper.launcher.LauncherPromoLayout;
import com.velvovik.vtplib.guihelper.screenslide.ScreenSlideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainGridActivityTest {

    @Test
    public void gridShowsIconsInThreeColumnsWithoutTitleBar() {
        // setup runs create, start and resume, so the grid and header are ready to read.
        MainGridActivity activity = Robolectric.buildActivity(MainGridActivity.class).setup().get();
        assertNull(activity.getSupportActionBar());
        assertEquals(3, ((GridLayoutManager) activity.gridView.getLayoutManager()).getSpanCount());
        // The item count follows the icons typed array, not a fixed number.
        int icons = activity.getResources().obtainTypedArray(R.array.vtplib_guihelper_grid_icons).length();
        assertEquals(icons, activity.gridView.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.vtplib_guihelper_grid_header),
                ((TextView) activity.findViewById(R.id.tvHeader)).getText().toString());
    }

    @Test
    public void extrasSetTitleAndHighlightItems() {
        // extra_hl_items lists the positions to activate, 1 and 4 here.
        Intent intent = new Intent().putExtra("extra_title", "Shapes").putExtra("extra_hl_items", new int[] {1, 4});
        MainGridActivity activity = Robolectric.buildActivity(MainGridActivity.class, intent).setup().get();
        assertEquals("Shapes", ((TextView) activity.findViewById(R.id.tvHeader)).getText().toString());
        RecyclerView grid = activity.gridView;
        // Measured and laid out by hand at 600x1200 so view holders exist for positions 0 to 4;
        // before a layout findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 1200);
        assertTrue(grid.findViewHolderForAdapterPosition(1).itemView.isActivated());
        assertTrue(grid.findViewHolderForAdapterPosition(4).itemView.isActivated());
        assertFalse(grid.findViewHolderForAdapterPosition(0).itemView.isActivated());
    }

    @Test
    public void screenSlideOpensWithAndWithoutStartedBy() {
        // One run with an empty intent and one with startedBy set; both must reach RESUMED and put
        // a FrameLayout first under the content view.
        for (Intent intent : new Intent[] {new Intent(), new Intent().putExtra("startedBy", "grid")}) {
            ScreenSlideActivity activity = Robolectric.buildActivity(ScreenSlideActivity.class,
                    intent).setup().get();
            assertTrue(activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertTrue(content.getChildAt(0) instanceof FrameLayout);
        }
    }

    @Test
    public void inflatedViewsSetTitleAndHeader() {
        MainGridActivity activity = Robolectric.buildActivity(MainGridActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null parent, outside the activity's window.
        GridCustomLayout grid = (GridCustomLayout) inflater.inflate(R.layout.activity_main_grid, null);
        TextView header = grid.findViewById(R.id.tvHeader);
        grid.setTitle("Frames");
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("Frames", header.getText().toString());
        // An empty title hides the header rather than showing blank text.
        grid.setTitle("");
        assertEquals(View.GONE, header.getVisibility());
        LauncherPromoLayout promo = (LauncherPromoLayout) inflater.inflate(R.layout.activity_launcher, null);
        promo.setHeader("Welcome");
        assertEquals("Welcome",
                ((TextView) promo.findViewById(R.id.tvLauncherPromoHeader)).getText().toString());
    }
}
