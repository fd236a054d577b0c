package com.velvovik.millimeter;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.ruler.RulerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launchShowsRulerAndCalibrationChoicesOnFirstStart() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RulerApplication);
        ActivityController<RulerActivity> controller = Robolectric.buildActivity(RulerActivity.class).setup();
        RulerActivity activity = controller.get();
        assertTrue(activity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED));
        RulerView view = activity.rulerView;
        assertTrue(view.isAttachedToWindow());
        assertSame(activity.findViewById(R.id.FrameLayout), view.getParent());
        assertTrue(activity.calibrationOptionsDialog.isShowing());
    }
}
