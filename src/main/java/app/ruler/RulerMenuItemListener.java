/*
 * Handles menu item taps for the ruler screen. Mode 0 serves the toolbar items lock, sound, full
 * screen and help. Any other mode serves the unit and inch-format menu: it stores the item's order
 * as an index, then rebuilds units, views and the info text. The sound item keeps a ToneGenerator
 * on the activity, released when sound turns off, and on each switch-on starts a LevelBeeper on a
 * new thread.
 */
package app.ruler;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.internal.measurement.ua_2;
import com.velvovik.millimeter.R;
import com.velvovik.millimeter.RulerActivity;

import app.rating.RatingTracker;
import modes.Mode;
import util.FeatureUsageTracker;

/**
 * Implements both the toolbar and popup menu callbacks, so one instance can be set on either kind
 * of menu.
 */
public final class RulerMenuItemListener implements Toolbar.OnMenuItemClickListener, PopupMenu.OnMenuItemClickListener {
    public final RulerActivity activity;

    public final int mode;

    public RulerMenuItemListener(RulerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Stays false for any unknown item id, reporting the click as not consumed.
        boolean handled = false;
        switch (mode) {
            case 0:
                switch (item.getItemId()) {
                    // Lock button
                    case R.id.action_lock:
                        RatingTracker.getInstance().logEvent("tap_lock_item");
                        FeatureUsageTracker.getInstance().recordFeature("feature_lock");
                        RulerActivity al = activity;
                        // Toolbar icons are refreshed only when ua_2.g().d returns true for the
                        // lock mode.
                        if (ua_2.g().d(al.getApplicationContext(), Mode.LOCK)) {
                            al.updateToolbarIcons();
                        }
                        handled = true;
                        break;

                    // Sound button
                    case R.id.action_sound:
                        RatingTracker.getInstance().logEvent("tap_sound_item");
                        // Sound is toggled on and off here.
                        activity.rulerView.soundOn = !activity.rulerView.soundOn;
                        activity.updateToolbarIcons();
                        if (activity.rulerView.soundOn) {
                            // Sound on creates the tone generator only once, then reuses it.
                            // lastBeepTime is set before the runnable starts on its own thread, off
                            // the UI thread.
                            LevelBeeper playSound = new LevelBeeper(120, 2, activity);
                            if (activity.toneGenerator == null) {
                                // Volume 90 is on ToneGenerator's 0 to 100 scale, on the music
                                // stream.
                                activity.toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 90);
                            }
                            activity.lastBeepTime = System.currentTimeMillis();
                            Thread thread = new Thread(playSound);
                            thread.start();
                        } else {
                            // beeping is cleared first, then the tone is stopped and the generator
                            // released and set to null, so the next switch-on builds a fresh one.
                            activity.beeping = false;
                            if (activity.toneGenerator != null) {
                                activity.toneGenerator.stopTone();
                                activity.toneGenerator.release();
                                activity.toneGenerator = null;
                            }
                        }

                        handled = true;
                        break;

                    // Full screen button
                    case R.id.action_fullscreen:
                        RatingTracker.getInstance().logEvent("tap_fullscreen_item");
                        RulerActivity af = activity;
                        // Icons and mode views are refreshed only when ua_2.g().d returns true for
                        // full screen.
                        if (ua_2.g().d(af.getApplicationContext(), Mode.FULLSCREEN)) {
                            af.updateToolbarIcons();
                            af.updateModeViews();
                        }
                        handled = true;
                        break;

                    // Help button
                    case R.id.action_help:
                        FeatureUsageTracker.getInstance().recordFeature("feature_help");
                        RatingTracker.getInstance().logEvent("tap_help_item");
                        RulerActivity ai = activity;
                        // The call's result is ignored and no view is refreshed.
                        ua_2.g().d(ai.getApplicationContext(), Mode.HELP);
                        handled = true;
                        break;

                    default:
                        break;
                }
                break;

            default:
                switch (item.getItemId()) {
                    // Decimal inches menu item
                    case R.id.inch_decimal:
                        // The item's order in the menu becomes the format index, which the
                        // long-press picker also uses with inchFormatNames, so menu order and that
                        // array must line up.
                        activity.inchFormatIndex = item.getOrder();
                        // setChecked toggles the tick rather than setting it, so tapping an
                        // already checked item clears it.
                        item.setChecked(!item.isChecked());

                        RatingTracker.getInstance().logEventWithParam(
                                "tap_inch_format_item",
                                "inch_format_selected",
                                item.getTitle().toString()
                                             );
                        handled = true;
                        break;

                    // Fractional inches menu item
                    case R.id.inch_fractional:
                        activity.inchFormatIndex = item.getOrder();
                        item.setChecked(!item.isChecked());

                        RatingTracker.getInstance().logEventWithParam(
                                "tap_inch_format_item",
                                "inch_format_selected",
                                item.getTitle().toString()
                                             );
                        handled = true;
                        break;

                    case R.id.unit_mm:
                        // unitsIndex also comes from the item's order, and RulerLongClickListener
                        // opens its inch-format picker only when it is 1.
                        activity.unitsIndex = item.getOrder();
                        item.setChecked(!item.isChecked());
                        RatingTracker.getInstance().logEventWithParam(
                                "tap_unit_item",
                                "unit_selected",
                                item.getTitle().toString()
                                             );
                        handled = true;
                        break;

                    case R.id.unit_inch:
                        activity.unitsIndex = item.getOrder();
                        item.setChecked(!item.isChecked());
                        RatingTracker.getInstance().logEventWithParam(
                                "tap_unit_item",
                                "unit_selected",
                                item.getTitle().toString()
                                             );
                        handled = true;
                        break;

                    default:
                        break;
                }
                // These steps run after every item in this menu, known or not. Both cached layers
                // are marked dirty, then units, mode views and info text are rebuilt from the new
                // indices.
                activity.rulerView.gridDirty = true;
                activity.rulerView.overlayDirty = true;
                activity.applyUnits();
                activity.updateModeViews();
                activity.updateInfoText();
        }
        return handled;
    }
}
