package com.velvovik.millimeter;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.internal.measurement.ua_2;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher;
import com.velvovik.vtplib.guihelper.AboutActivity;
import com.velvovik.vtplib.guihelper.iab.BaseIABActivity;

import format.FractionFormat;

import app.ruler.ActionHandler;
import app.ruler.AppHelpers;
import app.ruler.GravityCalibrationClickListener;
import ruler.RulerAnimatorUpdateListener;
import app.ruler.RulerButtonClickListener;
import app.ruler.RulerCallback;
import app.ruler.RulerCancelListener;
import app.ruler.RulerDialogCancelListener;
import app.ruler.RulerDialogClickListener;
import app.ruler.RulerLongClickListener;
import app.ruler.RulerMenuItemListener;
import app.ruler.RulerView;

import app.rating.RaterDialog;
import app.rating.RatingTracker;

import app.tutorial.TutorialOverlay;
import app.tutorial.TutorialStep;

import modes.Mode;
import features.ModeArrayFactory;
import features.ModeNameMapper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import util.DensityUtils;
import util.FeatureUsageTracker;
import util.OrientationFilter;
import util.SensorCallback;

import common.BillingManager;
import ui.SessionHelper;

import state.BillingState;
import paywall.PaywallResultObserver;
import paywall.PaywallState;

/**
 * Acts as its RulerView's listener, linked in onCreate and unlinked in onDestroy, and as the
 * SensorCallback whose link in orientationSensor.callback is cleared in onPause and setMode.
 * Several public fields hold the settings that savePreferences and loadPreferences move to and
 * from the default shared preferences.
 */
public class RulerActivity extends BaseIABActivity implements RulerCallback, SensorCallback
{
    /**
     * The static block fixes it at 0, so onResume passes false to applyDisplayScale, which hands
     * it on to RulerView.setSize; onCreate's own setSize call passes true.
     */
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }

    /**
     * Created in onCreate before loadPreferences runs. savePreferences, loadPreferences,
     * saveModePartCount and applyUnits dereference it without a null check, so none of them may
     * run before that point.
     */
    public RulerView rulerView;

    /**
     * Kept as fields so onDestroy can dismiss whichever of these dialogs is non-null;
     * showCalibrationOptions stores each new options dialog in calibrationOptionsDialog.
     */
    public AlertDialog customObjectDialog = null;
    public AlertDialog screenDiagonalDialog = null;
    public AlertDialog calibrationOptionsDialog = null;
    public AlertDialog inchFormatDialog = null;
    public AlertDialog exactSizeDialog = null;

    // Screen Dimension
    public int screenWidth = 480;
    /**
     * onCreate replaces both defaults with the display's pixel size, ordered so screenWidth is the
     * longer side: a 1080 by 2340 portrait report becomes 2340 by 1080.
     */
    public int screenHeight = 320;

    // dpi, tuned out by calibration
    public int rawWidth = 0;
    /**
     * Filled by reflection in onCreate and then raised to at least screenWidth and screenHeight,
     * so a failed lookup that leaves 0 ends up equal to the screen size; computeScreenDiagonal
     * reads both.
     */
    public int rawHeight = 0;
    /**
     * Starts at 160. onCreate overwrites it with the platform's DisplayMetrics, and
     * loadPreferences then overwrites it with any stored prefs_XDPI or prefs_YDPI.
     * applyDisplayScale divides it by 25.4 to get pixels per millimetre, so 160 gives about 6.30.
     */
    public float xdpi = (float) 160.0;
    public float ydpi = (float) 160.0;
    /**
     * Diagonal in inches from computeScreenDiagonal, replaced by the stored prefs_DisplayDiagonal
     * whenever one exists.
     */
    public float displayDiagonal = (float) 0.0;
    /**
     * Restored by loadPreferences; while it is still false after that load, onCreate opens the
     * calibration options dialog.
     */
    public boolean flagCalibrated = false;

    // Units
    public int metricPref = 0;
    /**
     * Persisted as prefs_Metric by savePreferences and loadPreferences.
     */
    public int displayUnitsFlag = 0;
    /**
     * Loaded from R.array.unitArray and indexed directly by unitsIndex in updateModeViews, so
     * unitsIndex has to stay inside this array.
     */
    public CharSequence[] unitNames;
    /**
     * applyUnits maps 0 to unit mode 1 and 1 to unit mode 2. loadPreferences checks the mm popup
     * item for 0 and the inch item for anything else, and values above 1 leave the view's unit
     * mode untouched.
     */
    public int unitsIndex = 0;
    public CharSequence[] inchFormatNames;
    /**
     * Defaults to 1. applyUnits maps 0 to unit style 1 and 1 to style 2, and the fractional part
     * display in updateInfoText needs unit mode 2 together with style 2.
     */
    public int inchFormatIndex = 1;
    /**
     * Display names indexed by selectedRolIndex in parallel with standardSizes, so both arrays
     * must be at least as long as any index used.
     */
    public CharSequence[] rolNames;
    /**
     * Holds the selected standardSizes entry divided by 25.4, the same conversion as mmToInch; for
     * index 0 this is 85.6 / 25.4, about 3.370.
     */
    public float rolScale = (float) 0.0;
    /**
     * Nineteen reference sizes, paired by index with rolNames; onCreate reads entry
     * selectedRolIndex to set rolTextView and rolScale.
     */
    public final float[] standardSizes = { (float) 85.6, (float) 53.98, (float) 32.0,
        (float) 24.0, (float) 26.5, (float) 24.26, (float) 23.25,
        (float) 25.75, (float) 22.25, (float) 24.25, (float) 20.0,
        (float) 22.0, (float) 20.5, (float) 23.0, (float) 25.0,
        (float) 22.5, (float) 28.4, (float) 27.0, (float) 10.0 };
    /**
     * savePreferences does not write it, so each onCreate starts again at entry 0.
     */
    public int selectedRolIndex = 0;

    // Text fields
    public TextView metricTextView = null;
    /**
     * These views are looked up in onCreate and dereferenced without null checks in
     * updateModeViews and updateInfoText, which must therefore run after onCreate has found them.
     */
    public TextView rolTextView = null;
    public TextView calibMessageView = null;
    public TextView infoTextView = null;
    public ImageButton calibrationButton = null;
    public ImageButton plusButton = null;
    public ImageButton minusButton = null;
    public ImageButton dimensionButton = null;
    public TextView protractorTextView = null;

    //Popup for Selection of Measurement Units
    public PopupMenu unitsPopup;

    // 轉換單位 inch 為 mm
    public static float inchToMm(RulerActivity rulerActivity, float inches) {
        // An inch is exactly 25.4 mm, so 2 inches return 50.8.
        return inches * 25.4f;
    }

    // 轉換單位 mm 為 inch
    public static float mmToInch(RulerActivity rulerActivity, float mm) {
        // 10 mm returns about 0.3937 inches.
        return mm / 25.4f;
    }

    // 設置指定 Toolbar 根據 id 的 icon
    public static void setMenuItemIcon(Toolbar toolbar, int itemId, int iconId) {
        // A null toolbar, or an id missing from its menu, makes the call do nothing.
        if (toolbar != null) {
            MenuItem item = toolbar.getMenu().findItem(itemId);
            if (item != null) {
                item.setIcon(iconId);
            }
        }
    }

    // 根據 指定 id 設置 Toolbar 的 item 的 checked 和 visible 狀態
    public static void setMenuItemCheckedVisible(Toolbar toolbar, int itemId, Boolean checked, Boolean visible) {
        if (toolbar != null) {
            MenuItem item = toolbar.getMenu().findItem(itemId);
            if (item != null) {
                // A null checked or visible argument leaves that property as it is, so passing
                // null and false hides an item without touching its check state.
                if (checked != null) {
                    item.setChecked(checked);
                }
                if (visible != null) {
                    item.setVisible(visible);
                }
            }
        }
    }

    // Calibration warning
    public static void showCalibrationWarning(RulerActivity rulerActivity) {
        // Logs the view under "default_calib_wrn_dlg" before building a plain alert whose only
        // button is OK.
        RatingTracker.getInstance().logScreenView("default_calib_wrn_dlg");
        Drawable icon = ContextCompat.getDrawable(rulerActivity, R.drawable.ic_warning_black_48px);
        int color = ContextCompat.getColor(rulerActivity, R.color.mm_colorPrimary);
        // mutate() gives this drawable its own state, so the tint below does not spread to other
        // drawables loaded from the same resource.
        Drawable mutate = icon.mutate();
        DrawableCompat.setTint(mutate, color);

        RulerDialogClickListener warningListener = new RulerDialogClickListener(rulerActivity, 2);
        AlertDialog.Builder builder = new AlertDialog.Builder(rulerActivity);
        // The platform title is set only when its text is non-empty, so an empty localized string
        // leaves the dialog without a title row.
        if (rulerActivity.getText(android.R.string.dialog_alert_title).length() > 0) {
            builder.setTitle(android.R.string.dialog_alert_title);
        }
        if (mutate != null) {
            builder.setIcon(mutate);
        }
        builder.setMessage(R.string.calibration_message_default);
        builder.setPositiveButton(android.R.string.ok, warningListener);
        builder.create().show();
    }

    /**
     * Both animators are created lazily by the LEVEL branch of updateInfoText: circleAnimator is
     * rebuilt on each start, while scaleAnimator is built once and reused.
     */
    public ValueAnimator circleAnimator;
    public ValueAnimator scaleAnimator;
    /**
     * Whenever it is non-null, onPause, onStop and setMode stop it, release it and set it to null.
     */
    public ToneGenerator toneGenerator;

    // Orientation Sensor
    public float[] levelAngles = { 0, 0, 0 };
    /**
     * Persisted together with levelAngles as prefs_levelCalibrated.
     */
    public boolean levelCalibrated = false;
    /**
     * Whole degrees set by updateTiltAngle: the tilt from flat, or the in-plane deviation when
     * rulerView.flipped is set.
     */
    public int tiltAngle = 10;
    /**
     * onPause and setMode unregister it from its SensorManager and cut it off from this callback;
     * updateTiltAngle returns early while it is null.
     */
    public OrientationFilter orientationSensor;
    /**
     * Cleared in onPause, onStop and setMode together with the tone generator.
     */
    public boolean beeping = false;

    //For menu's button
    public Toolbar drawerToolbar;
    /**
     * Bottom toolbar inflated from menu_actions_bottom. updateToolbarIcons, setMode and
     * updateModeViews show, hide, check, dim or swap the icons of its sound, lock and full-screen
     * items.
     */
    public Toolbar fullScreenToolbar;
    public long lastBeepTime = 0;

    //Navigation item selected event
    @Override
    public final void handleNavigationItem(MenuItem menuItem) {
        // The drawer and any attached tutorial are closed before the switch, so every branch below
        // starts with neither on screen.
        this.drawerLayout.closeDrawers();
        TutorialOverlay overlay = this.tutorialOverlay;
        if (overlay != null && overlay.isAttached()) {
            this.tutorialOverlay.dismiss();
        }
        int itemId = menuItem.getItemId();
        Mode mode = null;
        // The four display toggles share one pattern: log the tap, record the feature, and refresh
        // the drawer checks only when ua_2.g().d(this, mode) returns true. A false result leaves
        // the checks as they were.
        switch (itemId) {
            case R.id.bw_theme:
                RatingTracker.getInstance().logEvent("tap_bw_theme_item");
                FeatureUsageTracker.getInstance().recordFeature("feature_bw");
                if (ua_2.g().d(this, Mode.BW_THEME)) {
                    updateMenuCheckStates();
                }
                break;
            case R.id.fine_grid:
                RatingTracker.getInstance().logEvent("tap_fine_grid_item");
                FeatureUsageTracker.getInstance().recordFeature("feature_grid");
                if (ua_2.g().d(this, Mode.FINE_GRID)) {
                    updateMenuCheckStates();
                }
                break;
            case R.id.move_speed:
                RatingTracker.getInstance().logEvent("tap_move_speed_item");
                FeatureUsageTracker.getInstance().recordFeature("feature_move_speed");
                if (ua_2.g().d(this, Mode.MOVE_SPEED)) {
                    updateMenuCheckStates();
                }
                break;
            case R.id.nav_rate:
                RatingTracker.getInstance().logEvent("tap_rate_item");
                RaterDialog.show(this);
                // Returns at once, so super.handleNavigationItem never sees the rate item.
                return;
            case R.id.snap_to:
                RatingTracker.getInstance().logEvent("tap_snapto_item");
                FeatureUsageTracker.getInstance().recordFeature("feature_snapto");
                if (ua_2.g().d(this, Mode.SNAP_TO)) {
                    updateMenuCheckStates();
                }
                break;
            case R.id.sub_manager: {
                RatingTracker.getInstance().logEvent("tap_sub_manager_item");
                BillingManager manager = BillingManager.getInstance();
                CustomerInfo customerInfo = null;
                // Starts from the fixed store subscription page. It switches to the customer's own
                // management URL only when the billing state, its customer info and that URL are
                // all present.
                Uri parse = Uri.parse("https://play.google.com/store/account/subscriptions");
                BillingState state = (BillingState) manager.state;
                if (state != null) {
                    CustomerInfo customerInfo2 = ((PaywallState) state).customerInfo;
                    if (customerInfo2 != null) {
                        customerInfo = customerInfo2;
                    }
                    if (customerInfo != null && customerInfo.getManagementURL() != null) {
                        CustomerInfo currentInfo = ((PaywallState) (BillingState) manager.state).customerInfo;
                        parse = currentInfo != null ? currentInfo.getManagementURL() : null;
                    }
                }
                parse.toString();
                Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                startActivity(intent);
                break;
            }
            case R.id.upgrade:
                RatingTracker.getInstance().logEvent("tap_upgrade_item");
                ua_2.g().d(this, Mode.UPGRADE);
                break;
            default:
                // Mode items only pick a Mode for the shared tail below. Calibration is the
                // exception: it opens the level calibration dialog while the view is in LEVEL mode
                // and the calibration options dialog otherwise, with mode left null.
                switch (itemId) {
                    case R.id.mode_calib: {
                        FeatureUsageTracker.getInstance().recordFeature("mode_calibration");
                        RulerView view = this.rulerView;
                        if (view != null && view.isMode(Mode.LEVEL)) {
                            showLevelCalibrationDialog();
                            break;
                        }
                        showCalibrationOptions();
                        break;
                    }
                    case R.id.mode_circle:
                        FeatureUsageTracker.getInstance().recordFeature("mode_circle");
                        mode = Mode.CIRCLE;
                        break;
                    case R.id.mode_level:
                        FeatureUsageTracker.getInstance().recordFeature("mode_level");
                        mode = Mode.LEVEL;
                        break;
                    case R.id.mode_partition:
                        FeatureUsageTracker.getInstance().recordFeature("mode_parts");
                        mode = Mode.PARTS;
                        break;
                    case R.id.mode_protractor:
                        FeatureUsageTracker.getInstance().recordFeature("mode_protractor");
                        mode = Mode.PROTRACTOR;
                        break;
                    case R.id.mode_ruler:
                        FeatureUsageTracker.getInstance().recordFeature("mode_measure");
                        mode = Mode.MEASUREMENT;
                        break;
                    default:
                        break;
                }
                break;
        }
        // A chosen mode is logged as "tap_mode_" plus its key, applied through setMode, and ends
        // handling here. The toggles, upgrade, subscription, calibration and unknown items all
        // fall through to super.handleNavigationItem.
        if (mode != null) {
            RatingTracker.getInstance().logEvent("tap_mode_" + mode.key);
            setMode(mode);
            return;
        }
        super.handleNavigationItem(menuItem);
    }

    //onBackPressed
    @Override
    public final void onBackPressed() {
        // Before leaving the root task, a score decides whether to show the rating prompt instead.
        // This only happens when the tutorial is not attached and the start drawer is absent or
        // closed. The score stays 0 once the app is rated (appRate > 0) or the prompt has already
        // been shown, so back then behaves normally.
        if (isTaskRoot() && !this.tutorialOverlay.isAttached()) {
            // An open start drawer skips the score and goes straight to super.onBackPressed.
            if (!this.drawerLayout.isDrawerOpen(Gravity.START)) {
                FeatureUsageTracker collector = FeatureUsageTracker.getInstance();
                int appRate = collector.appRate;
                float f = 0.0f;
                if (appRate <= 0 && !collector.ratePrompted) {
                    // Only an open session counts here, meaning sessionStart is set and sessionEnd
                    // is still 0. Otherwise the live part is 0 and only the stored totalAppTime
                    // remains.
                    long elapsed = collector.sessionStart > 0L && collector.sessionEnd == 0L
                            ? System.currentTimeMillis() - collector.sessionStart : 0L;
                    long totalAppTime = collector.totalAppTime;
                    // Usage weight, capped at 0.8. Elapsed milliseconds become whole seconds and
                    // are added to totalAppTime, then divided by usageTarget (60, set in
                    // onCreate): 30 s live plus 0 stored gives 30 / 60 = 0.5, times 0.8 = 0.4.
                    float min = Math.min(1.0f, (float) (elapsed / 1000L + totalAppTime) / collector.usageTarget) * 0.8f;
                    float modeRatio;
                    if (collector.modeCount > 0) {
                        // Modes whose stored count is 0 are unused. With 10 modes and 6 of them at
                        // 0 the ratio is 4 / 10, worth 0.4 * 0.8 = 0.32 below. A modeCount of 0
                        // sets the ratio to 0 instead of dividing.
                        int unusedModes = Collections.frequency(new ArrayList<>(collector.modeCounts.values()), 0);
                        int modeCount = collector.modeCount;
                        modeRatio = (float) (modeCount - unusedModes) / modeCount;
                    } else {
                        modeRatio = 0.0f;
                    }
                    float min2 = modeRatio * 0.8f;
                    // A bought feature adds a full 1.0, enough on its own to reach the threshold
                    // unless cancellations pull the score down.
                    if (collector.featureBought) {
                        f = 1.0f;
                    }
                    float min3 = f * 1.0f;
                    // Adds up to 0.5 for install age, the fraction of windowDays (3, set in
                    // onCreate) passed since installDate, and subtracts rateCancelCount /
                    // rateCancelLimit. Worked: 0.4 + 0.32 + 0 + 0.5 - 0 = 1.22, which passes.
                    f = min + min2 + min3 + Math.min(1.0f,
                            (System.currentTimeMillis() - collector.installDate) / (collector.windowDays * 24.0f * 60.0f * 60.0f * 1000.0f)) * 0.5f
                            - (float) collector.rateCancelCount / collector.rateCancelLimit;
                }
                // At 1.0 or more the rating dialog replaces the back action, and the activity
                // stays open.
                if (f >= 1.0f) {
                    RaterDialog.show(this);
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    // 原始 Android 方法 activity lifeCycle
    @Override
    public final void onCreate(Bundle bundle) {
        // Applied before super.onCreate and setContentView so the style is part of the theme when
        // the layout inflates; false adds only attributes the theme does not already define.
        getTheme().applyStyle(R.style.OptOutEdgeToEdgeEnforcement, false);
        super.onCreate(bundle);
        setContentView(R.layout.main_ruler);

        drawerToolbar = (Toolbar) findViewById(R.id.drawerToolbar);
        fullScreenToolbar = (Toolbar) findViewById(R.id.fullScreenToolbar);

        // The inherited drawerLayout is used without a check, so it must be non-null by this
        // point.
        DrawerLayout drawerLayout = this.drawerLayout;
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, drawerToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // When the toggle's navigation button is the toolbar's first child, it gets
        // R.id.drawerMenuBtn, the id updateModeViews uses to hide it in full screen.
        View childAt = drawerToolbar.getChildAt(0);

        if (childAt instanceof ImageButton) {
            childAt.setId(R.id.drawerMenuBtn);
        }

        ua_2.g();
        // Enum constants are shared by the whole process, so each onCreate rebinds every handler
        // to the new activity. The numbers passed are not the ordinals: RULER_2D gets 1, while
        // PARTS gets 7.
        Mode.MEASUREMENT.handler = new ActionHandler(this, 0);
        Mode.PARTS.handler = new ActionHandler(this, 7);
        Mode.CIRCLE.handler = new ActionHandler(this, 8);
        Mode.PROTRACTOR.handler = new ActionHandler(this, 9);
        Mode.LEVEL.handler = new ActionHandler(this, 10);
        Mode.CALIBRATION.handler = new ActionHandler(this, 11);
        Mode.BW_THEME.handler = new ActionHandler(this, 12);
        Mode.FINE_GRID.handler = new ActionHandler(this, 13);
        Mode.SNAP_TO.handler = new ActionHandler(this, 14);
        Mode.MOVE_SPEED.handler = new ActionHandler(this, 15);
        Mode.RULER_2D.handler = new ActionHandler(this, 1);
        Mode.FULLSCREEN.handler = new ActionHandler(this, 2);
        Mode.LOCK.handler = new ActionHandler(this, 3);
        Mode.UNITS.handler = new ActionHandler(this, 4);
        Mode.MANUAL_INPUT.handler = new ActionHandler(this, 5);
        Mode.HELP.handler = new ActionHandler(this, 6);

        fullScreenToolbar.inflateMenu(R.menu.menu_actions_bottom);
        // Item clicks on the bottom toolbar go to a RulerMenuItemListener built with code 0; the
        // unit popup below uses code 1.
        fullScreenToolbar.setOnMenuItemClickListener(new RulerMenuItemListener(this, 0));

        // The class lock makes the first-time setup run once per process. Both part counts start
        // at 1, and loadPreferences overwrites them right after. savePreferences unboxes these two
        // entries, so they must stay in the map.
        synchronized (AppHelpers.class) {
            if (AppHelpers.instance == null) {
                AppHelpers.instance = new AppHelpers();
                (AppHelpers.partCounts = new HashMap<>()).put(Mode.PARTS, 1);
                AppHelpers.partCounts.put(Mode.CIRCLE, 1);
            }
        }

        // Built in code and added to the FrameLayout from main_ruler; it has to exist before
        // loadPreferences runs below.
        this.rulerView = new RulerView(this);
        ((FrameLayout) findViewById(R.id.FrameLayout)).addView(this.rulerView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The swap puts the longer side first whatever the current orientation, so screenWidth >=
        // screenHeight holds from here on.
        if (width < height) {
            int swap = height;
            height = width;
            width = swap;
        }
        this.screenWidth = width;
        this.screenHeight = height;
        Display display = getWindowManager().getDefaultDisplay();

        // The methods are looked up by name. getRawHeight is resolved first, so if it is missing
        // neither field changes, while a failure invoking it keeps the rawWidth already set. Each
        // failure is only printed.
        try {
            Method getRawHeight = Display.class.getMethod("getRawHeight");
            this.rawWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
            this.rawHeight = (Integer) getRawHeight.invoke(display);
        } catch (SecurityException e2) {
            e2.printStackTrace();
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
        } catch (IllegalArgumentException e4) {
            e4.printStackTrace();
        } catch (IllegalAccessException e5) {
            e5.printStackTrace();
        } catch (InvocationTargetException e6) {
            e6.printStackTrace();
        }
        // Raises the raw sizes to at least the screen size, so a failed lookup that left 0 yields
        // rawWidth = screenWidth.
        this.rawWidth = Math.max(this.rawWidth, this.screenWidth);
        this.rawHeight = Math.max(this.rawHeight, this.screenHeight);
        // The view is sized with true here; onResume sizes it again with false through
        // applyDisplayScale.
        this.rulerView.setSize(true, this.screenWidth, this.screenHeight);
        // Links the view's callbacks to this activity; onDestroy clears the link.
        this.rulerView.listener = this;
        DisplayMetrics displayMetrics2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
        this.xdpi = displayMetrics2.xdpi;
        this.ydpi = displayMetrics2.ydpi;
        // Must follow the two max steps above, since it reads rawWidth and rawHeight;
        // loadPreferences may then replace the result with a stored diagonal.
        computeScreenDiagonal();
        this.unitNames = getResources().getStringArray(R.array.unitArray);
        this.inchFormatNames = getResources().getStringArray(R.array.inchFormatArray);
        this.rolNames = getResources().getStringArray(R.array.rolArray);
        // unitsPopup is still null during this first load, so its check marks are skipped here and
        // set when onResume loads again.
        loadPreferences();
        // A fresh install has no stored flag, so it lands here and sees the calibration options
        // dialog.
        if (!this.flagCalibrated) {
            showCalibrationOptions();
        }
        this.metricTextView = (TextView) findViewById(R.id.tvMetric);
        PopupMenu popup = new PopupMenu(this, this.metricTextView);
        this.unitsPopup = popup;

        // 讀取 R.menu.menu_units
        popup.inflate(R.menu.menu_units);
        this.unitsPopup.setOnMenuItemClickListener(new RulerMenuItemListener(this, 1));
        this.metricTextView.setOnClickListener(new RulerButtonClickListener(this, 5));
        this.metricTextView.setOnLongClickListener(new RulerLongClickListener(this, 1));
        this.rolTextView = (TextView) findViewById(R.id.tvROL);
        this.rolTextView.setText(this.rolNames[this.selectedRolIndex].toString());
        this.rolScale = this.standardSizes[this.selectedRolIndex] / 25.4f;
        this.rolTextView.setOnClickListener(new RulerButtonClickListener(this, 6));
        this.infoTextView = (TextView) findViewById(R.id.tvInfo);
        this.infoTextView.setOnClickListener(new RulerButtonClickListener(this, 7));
        this.infoTextView.setOnLongClickListener(new RulerLongClickListener(this, 2));
        this.protractorTextView = (TextView) findViewById(R.id.tvProtractor);
        this.calibrationButton = (ImageButton) findViewById(R.id.btnCalibration);
        this.calibrationButton.setOnClickListener(new RulerButtonClickListener(this, 8));
        this.plusButton = (ImageButton) findViewById(R.id.btnPlus);
        this.plusButton.setOnClickListener(new RulerButtonClickListener(this, 9));
        this.minusButton = (ImageButton) findViewById(R.id.btnMinus);
        this.minusButton.setOnClickListener(new RulerButtonClickListener(this, 0));
        this.minusButton.setOnLongClickListener(new RulerLongClickListener(this, 0));
        this.dimensionButton = (ImageButton) findViewById(R.id.btnDimension);
        this.dimensionButton.setOnClickListener(new RulerButtonClickListener(this, 1));
        this.calibMessageView = (TextView) findViewById(R.id.tvCalibMessageOnBG);
        // The drawer menu is emptied and refilled with the mode items followed by the library's
        // items, so both menu files share one menu.
        if (this.navigationView != null) {
            this.navigationView.getMenu().clear();
            this.navigationView.inflateMenu(R.menu.menu_modes);
            this.navigationView.inflateMenu(R.menu.vtplib_guihelper_nav_drawer_menu);
        }
        // Each tutorial string is turned into HTML, has its format specifiers filled with the
        // guide_paid_feature text, and is parsed back, so styling in the resource survives the
        // String.format call.
        CharSequence[] textArray = getResources().getTextArray(R.array.tutorial_text_array);
        for (int i = 0; i < textArray.length; i++) {
            // getText 獲取TEXT，但是並不是String
            textArray[i] = Html.fromHtml(String.format(Html.toHtml(new SpannedString(textArray[i])), getText(R.string.guide_paid_feature)));
        }
        ViewGroup viewGroup = (ViewGroup) this.drawerLayout.getChildAt(0);
        // The static step list is rebuilt on each create from two parallel typed arrays. The id
        // array's length drives the loop, so the image array and the text array must be at least
        // that long, and a missing entry reads as -1.
        TutorialOverlay.steps = new ArrayList<>();
        TypedArray ids = getResources().obtainTypedArray(R.array.tutorial_id_array);
        TypedArray images = getResources().obtainTypedArray(R.array.tutorial_res_array);
        for (int i = 0; i < ids.length(); i++) {
            int viewId = ids.getResourceId(i, -1);
            int imageId = images.getResourceId(i, -1);
            TutorialOverlay.steps.add(new TutorialStep(viewId, imageId, textArray[i]));
        }
        // recycle returns the typed arrays to the resources pool; they must not be read after
        // this.
        ids.recycle();
        images.recycle();
        // The overlay attaches to the drawer's first child, the content group. onBackPressed and
        // handleNavigationItem later ask whether it is attached, so it must be non-null from here
        // on.
        this.tutorialOverlay = new TutorialOverlay(this, viewGroup);
        // The two about strings are turned into HTML and substituted into the library's about
        // template, which is converted the same way, so both parts keep their markup in the final
        // Spanned.
        Object[] aboutParts = {getText(R.string.about_message_app), getText(R.string.about_message_disclaimer_app_purpose)};
        for (int i = 0; i < 2; i++) {
            if (aboutParts[i] instanceof CharSequence) {
                aboutParts[i] = Html.toHtml(new SpannedString((CharSequence) aboutParts[i]));
            }
        }
        Spanned aboutText = Html.fromHtml(String.format(Html.toHtml(new SpannedString(getText(R.string.vtplib_guihelper_app_about))), aboutParts));
        String website = getString(R.string.app_webpage);
        this.aboutIntent = new Intent(this, AboutActivity.class);
        this.aboutIntent = this.aboutIntent.putExtra("about_text", aboutText);
        this.aboutIntent = this.aboutIntent.putExtra("about_website", website);
        // When billing state exists, a launcher bound to this activity replaces any earlier one in
        // the shared paywall state, with results routed to a PaywallResultObserver for that state.
        BillingState billingState = (BillingState) BillingManager.getInstance().state;
        if (billingState != null) {
            PaywallState paywallState = (PaywallState) billingState;
            paywallState.launcher = new PaywallActivityLauncher(this, new PaywallResultObserver(paywallState));
        }
        FeatureUsageTracker collector = FeatureUsageTracker.getInstance();
        // One counter key per Mode constant; each counter starts at its stored value or 0, and
        // onPause writes every key back.
        String[] modeKeys = Arrays.stream(Mode.values()).map(new ModeNameMapper()).toArray(new ModeArrayFactory());
        SharedPreferences sharedPreferences = getSharedPreferences("stat_collector", Context.MODE_PRIVATE);
        collector.totalAppTime = sharedPreferences.getLong("collector_app_time", 0L);
        // The key spelling here must match the one onPause writes, or the flag reverts to false on
        // the next create.
        collector.featureBought = sharedPreferences.getBoolean("collector_feature_bough", false);
        // With no stored date the current time is used, and onPause saves it, so the first run
        // fixes the install date.
        collector.installDate = sharedPreferences.getLong("collector_install_date", System.currentTimeMillis());
        collector.rateCancelCount = sharedPreferences.getInt("collector_rate_cancel", 0);
        collector.appRate = sharedPreferences.getInt("collector_app_rate", 0);
        collector.versionCode = sharedPreferences.getInt("collector_app_vcode", -1);
        collector.modeCounts = new HashMap<>();
        for (String key : modeKeys) {
            collector.modeCounts.put(key, sharedPreferences.getInt(key, 0));
        }
        // These three values are the denominator and targets of the rating score in onBackPressed,
        // where usageTarget is compared with seconds.
        collector.modeCount = modeKeys.length;
        collector.usageTarget = 60;
        collector.windowDays = 3;
    }

    // 原始 Android 方法 onDestroy
    @Override
    public final void onDestroy() {
        // The static RaterDialog.current is dismissed and nulled, so no dialog tied to this
        // activity stays reachable after it is destroyed.
        Dialog rateDialogRef = RaterDialog.current;
        if (rateDialogRef != null) {
            rateDialogRef.dismiss();
            RaterDialog.current = null;
        }
        // Each open dialog is dismissed here so none outlives the window it was shown in.
        if (this.exactSizeDialog != null) {
            this.exactSizeDialog.dismiss();
        }
        if (this.customObjectDialog != null) {
            this.customObjectDialog.dismiss();
        }
        if (this.screenDiagonalDialog != null) {
            this.screenDiagonalDialog.dismiss();
        }
        if (this.calibrationOptionsDialog != null) {
            this.calibrationOptionsDialog.dismiss();
        }
        if (this.inchFormatDialog != null) {
            this.inchFormatDialog.dismiss();
        }
        // Cuts the view's link back to this activity before the base class tears down.
        this.rulerView.listener = null;
        super.onDestroy();
    }

    // 原始 Android 方法 hardware menu key
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The menu key opens the drawer if it is closed and is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            RatingTracker.getInstance().logEvent("tap_hardware_menu_btn");
            if (!this.drawerLayout.isOpen()) {
                this.drawerLayout.open();
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    // 原始 Android 方法 onPause
    @Override
    public final void onPause() {
        // Settings go out first, through commit, before the usage counters are flushed and
        // written.
        savePreferences();
        FeatureUsageTracker collector = FeatureUsageTracker.getInstance();
        collector.flush();
        // The counters go to the private "stat_collector" file under the same keys onCreate reads
        // back.
        SharedPreferences.Editor edit = getSharedPreferences("stat_collector", Context.MODE_PRIVATE).edit();
        edit.putLong("collector_app_time", collector.totalAppTime);
        edit.putBoolean("collector_feature_bough", collector.featureBought);
        edit.putLong("collector_install_date", collector.installDate);
        edit.putInt("collector_app_rate", collector.appRate);
        edit.putInt("collector_rate_cancel", collector.rateCancelCount);
        // Every per-mode counter is written under its own key.
        for (String key : collector.modeCounts.keySet()) {
            edit.putInt(key, collector.modeCounts.get(key));
        }
        // android.content.pm.PackageManager
        // PackageManager 是 Android 框架提供的一个类，用于管理应用程序包的信息和相关操作。
        try {
            // Refreshes the installed versionCode. On NameNotFoundException the value loaded in
            // onCreate is written instead, which is -1 when none was stored.
            collector.versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
        edit.putInt("collector_app_vcode", collector.versionCode);
        // apply writes in the background, unlike the commit in savePreferences.
        edit.apply();

        // Stops sensor delivery while paused and drops the back-reference to this activity;
        // setMode does the same.
        OrientationFilter listener = this.orientationSensor;
        if (listener != null) {
            SensorManager sensorManager = listener.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(listener);
            }
            this.orientationSensor.callback = null;
        }
        // Tone playback ends with the pause, and the released generator is dropped, so a later use
        // needs a new one.
        this.beeping = false;
        if (this.toneGenerator != null) {
            this.toneGenerator.stopTone();
            this.toneGenerator.release();
            this.toneGenerator = null;
            if (this.rulerView != null) {
                // soundOn backs the sound toggle in updateToolbarIcons, so sound reads as off
                // after the generator is released.
                this.rulerView.soundOn = false;
            }
        }

        super.onPause();
    }

    // 原始 Android 方法 onPostResume
    @Override
    public final void onPostResume() {
        // Logs the screen view as "app_mode_" plus the mode's toString; rulerView.mode must be
        // non-null here.
        RatingTracker.getInstance().logScreenView("app_mode_" + this.rulerView.mode.toString());
        super.onPostResume();
    }

    // 原始 Android 方法 onResume
    @Override
    public final void onResume() {
        Integer navItemId;

        // Reloading first puts the stored mode into the view, which the check below then reads.
        loadPreferences();
        // MEASUREMENT is the fallback whenever the view's mode does not pass ua_2.g().i.
        Mode fromId = Mode.MEASUREMENT;
        if (this.rulerView != null) {
            Mode current = this.rulerView.mode;
            if (ua_2.g().i(current)) {
                fromId = current;
            }
        }
        // setMode runs its full sequence even when the mode is unchanged, so sound, sensor and
        // full screen are reset on every resume.
        setMode(fromId);
        // defaultValue is 0, so this passes false.
        applyDisplayScale(defaultValue != 0);
        applyUnits();
        if (this.rulerView != null) {
            // Ordinals 0 to 5 are MEASUREMENT, PARTS, CIRCLE, PROTRACTOR, LEVEL and CALIBRATION,
            // the same pairing setMode uses. Reordering Mode breaks both mappings and the
            // stored prefs_Mode. Any other mode leaves the drawer checks untouched.
            int ordinal = this.rulerView.mode.ordinal();
            navItemId = null;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            if (ordinal != 4) {
                                if (ordinal == 5) {
                                    navItemId = R.id.mode_calib;
                                }
                            } else {
                                navItemId = R.id.mode_level;
                            }
                        } else {
                            navItemId = R.id.mode_protractor;
                        }
                    } else {
                        navItemId = R.id.mode_circle;
                    }
                } else {
                    navItemId = R.id.mode_partition;
                }
            } else {
                navItemId = R.id.mode_ruler;
            }
            if (navItemId != null) {
                setNavItemState(navItemId, true, null);
            }
        }
        // These three refreshes depend on the mode and toggles set above, so they come last.
        updateToolbarIcons();
        updateModeViews();
        updateInfoText();
        FeatureUsageTracker collector = FeatureUsageTracker.getInstance();
        // A new session start is stamped only while no session end is recorded.
        if (collector.sessionEnd == 0) {
            collector.sessionStart = System.currentTimeMillis();
        }
        super.onResume();
    }

    // 原始 Android 方法 onStop
    @Override
    public final void onStop() {
        // Same tone teardown as onPause, but rulerView.soundOn is left as it is.
        this.beeping = false;
        if (this.toneGenerator != null) {
            this.toneGenerator.stopTone();
            this.toneGenerator.release();
            this.toneGenerator = null;
        }
        super.onStop();
    }

    // Level Calibration 對話框
    public final void showLevelCalibrationDialog() {
        // Uses the AppCompat alert style; the positive button hands the work to
        // GravityCalibrationClickListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setCancelable(true);
        builder.setTitle(R.string.level_calibration_title)
                .setMessage(R.string.level_calibration_message)
                .setPositiveButton(R.string.level_calibration_btn, new GravityCalibrationClickListener(this));

        final Dialog dialog = builder.create();
        dialog.show();
        // The cancel listener, built with code 1, is attached after show. That is enough because a
        // cancel only comes from later user input.
        dialog.setOnCancelListener(new RulerDialogCancelListener(this, 1));
    }

    public final void setMode(Mode mode) {
        // A null mode changes nothing.
        if (mode == null) {
            return;
        }
        ua_2.g().i(mode);

        // Every mode change stops the tone and turns sound off in the view.
        this.beeping = false;
        if (this.toneGenerator != null) {
            this.toneGenerator.stopTone();
            this.toneGenerator.release();
            this.toneGenerator = null;
            if (this.rulerView != null) {
                this.rulerView.soundOn = false;
            }
        }
        if (this.rulerView != null) {
            // Every mode change leaves full screen.
            this.rulerView.showDistanceTicks = false;
        }

        // The sensor is released here, so anything that needs it later must register again.
        OrientationFilter listener = this.orientationSensor;
        if (listener != null) {
            SensorManager sensorManager = listener.sensorManager;
            if (sensorManager != null) {
                sensorManager.unregisterListener(listener);
            }
            this.orientationSensor.callback = null;
        }
        // Defaults for all modes are sound hidden and lock shown; updateModeViews reverses both
        // for LEVEL.
        setMenuItemCheckedVisible(this.fullScreenToolbar, R.id.action_sound, null, false);
        setMenuItemCheckedVisible(this.fullScreenToolbar, R.id.action_lock, null, true);
        updateToolbarIcons();
        // Each of the first six ordinals is paired with its Mode constant. navItemId stays -1 when
        // the check fails or the mode has no drawer item, which skips the counting, the drawer
        // check and the tutorial below.
        int ordinal = mode.ordinal();
        int navItemId = -1;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            if (ordinal == 5 && ua_2.g().d(this, Mode.CALIBRATION)) {
                                navItemId = R.id.mode_calib;
                            }
                        } else if (ua_2.g().d(this, Mode.LEVEL)) {
                            navItemId = R.id.mode_level;
                        }
                    } else if (ua_2.g().d(this, Mode.PROTRACTOR)) {
                        navItemId = R.id.mode_protractor;
                    }
                } else if (ua_2.g().d(this, Mode.CIRCLE)) {
                    navItemId = R.id.mode_circle;
                }
            } else if (ua_2.g().d(this, Mode.PARTS)) {
                navItemId = R.id.mode_partition;
            }
        } else if (ua_2.g().d(this, Mode.MEASUREMENT)) {
            navItemId = R.id.mode_ruler;
        }

        // Resource ids are positive, so this runs only after a passed check for a mode with a
        // drawer item. Each such entry bumps the mode's counter in "MM_MODES", checks the drawer
        // row and refreshes the controls and the info text.
        if (navItemId > 0) {
            String modesFile = "MM_MODES";
            SharedPreferences sharedPreferences = getSharedPreferences(modesFile, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // getLong defaults to 0, so the first counted entry stores 1.
            edit.putLong(mode.key, sharedPreferences.getLong(mode.key, 0) + 1);
            edit.apply();

            setNavItemState(navItemId, true, null);
            updateModeViews();
            updateInfoText();
            Mode currentMode = this.rulerView.mode;
            // apply updates the in-memory preferences at once, so this read already sees the new
            // count. It is exactly 1 only on the first entry of the view's current mode, which
            // logs "tutorial_begin" and starts the tutorial.
            if (getSharedPreferences(modesFile, Context.MODE_PRIVATE).getLong(currentMode.key, 0) == 1) {
                RatingTracker tracker = RatingTracker.getInstance();
                FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) tracker.analytics;
                if (firebaseAnalytics != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("first_launch_mode", currentMode.key.toLowerCase());
                    firebaseAnalytics.logEvent("tutorial_begin", bundle);
                }
                showTutorial();
            }
        }
    }

    //ApplyDisplayScale
    public final void applyDisplayScale(boolean defaultSettings) {
        // Pixels per millimetre are dpi / 25.4 on each axis, so 420 dpi gives about 16.54;
        // invalidate redraws the view with the new scale.
        this.rulerView.setSize(defaultSettings, this.screenWidth, this.screenHeight);
        this.rulerView.pixelsPerMmX = this.xdpi / 25.4f;
        this.rulerView.pixelsPerMmY = this.ydpi / 25.4f;
        this.rulerView.invalidate();
    }

    //Show calibrated snackbar
    public final void showCalibratedSnackbar() {
        RatingTracker.getInstance().logScreenView("calibrated_snackbar");
        // SessionHelper builds the message on the ruler view; its background color is replaced
        // before it is shown.
        Snackbar snackbar = SessionHelper.showMessage(this.rulerView, R.string.calibrated_message);
        snackbar.getView().setBackgroundColor(Color.parseColor("#43A047"));
        snackbar.show();
    }

    //Save preferences
    public final void savePreferences() {
        // Writes to the default shared preferences and ends with commit, which blocks until the
        // write is done.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        editor.putFloat("prefs_XDPI", this.xdpi);
        editor.putFloat("prefs_YDPI", this.ydpi);
        editor.putFloat("prefs_DisplayDiagonal", this.displayDiagonal);
        editor.putBoolean("prefs_FlagCalibrated", this.flagCalibrated);
        editor.putInt("prefs_Metric", this.metricPref);
        editor.putInt("prefs_Units", this.unitsIndex);
        editor.putFloat("prefs_RulerLeft", this.rulerView.rangeX[0]);
        editor.putFloat("prefs_RulerRight", this.rulerView.rangeX[1]);
        editor.putFloat("prefs_RulerTop", this.rulerView.rangeY[0]);
        editor.putFloat("prefs_RulerBottom", this.rulerView.rangeY[1]);
        editor.putInt("prefs_InchFormat", this.inchFormatIndex);
        editor.putFloat("prefs_RulerR", this.rulerView.radius);
        // Copies the live divisions into partCounts first, so the current mode's count is the one
        // saved.
        saveModePartCount();
        // Unboxing needs both keys in partCounts; onCreate seeds them and loadPreferences keeps
        // them set.
        editor.putInt("prefs_Parts", (Integer) AppHelpers.partCounts.get(Mode.PARTS));
        editor.putInt("prefs_Circle_Parts", (Integer) AppHelpers.partCounts.get(Mode.CIRCLE));
        editor.putBoolean("prefs_2D_Flag", this.rulerView.dualMeasure);
        // loadPreferences restores the mode with Mode.values()[index].
        editor.putInt("prefs_Mode", this.rulerView.mode.ordinal());
        editor.putBoolean("prefs_BW", this.rulerView.darkTheme);
        editor.putBoolean("prefs_finegrid", this.rulerView.showSubGrid);
        editor.putBoolean("prefs_movespeed", this.rulerView.scaleByDistance);
        editor.putBoolean("prefs_snapto", this.rulerView.snapEnabled);
        editor.putFloat("prefs_ProtractorAngle", (float) this.rulerView.angle);
        float[] angles = this.levelAngles;
        // Roll, pitch and normal are written in slot order 0, 1, 2, matching loadPreferences.
        if (angles != null && angles.length > 0) {
            editor.putFloat("prefs_level_roll", angles[0]);
            editor.putFloat("prefs_level_pitch", this.levelAngles[1]);
            editor.putFloat("prefs_level_normal", this.levelAngles[2]);
        }
        editor.putBoolean("prefs_levelCalibrated", this.levelCalibrated);
        editor.commit();
    }

    //Load preferences
    public final void loadPreferences() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The current field values are the defaults, so missing keys leave the fields as they are.
        this.xdpi = defaultSharedPreferences.getFloat("prefs_XDPI", this.xdpi);
        this.ydpi = defaultSharedPreferences.getFloat("prefs_YDPI", this.ydpi);
        this.displayDiagonal = defaultSharedPreferences.getFloat("prefs_DisplayDiagonal", this.displayDiagonal);
        this.flagCalibrated = defaultSharedPreferences.getBoolean("prefs_FlagCalibrated", this.flagCalibrated);
        this.metricPref = defaultSharedPreferences.getInt("prefs_Metric", this.metricPref);
        this.unitsIndex = defaultSharedPreferences.getInt("prefs_Units", this.unitsIndex);
        this.inchFormatIndex = defaultSharedPreferences.getInt("prefs_InchFormat", this.inchFormatIndex);
        // During onCreate's first call the popup does not exist yet, so this block is skipped.
        if (this.unitsPopup != null) {
            // Any units index other than 0 checks the inch item, and any format other than 0
            // checks the fractional item.
            if (this.unitsIndex == 0) {
                this.unitsPopup.getMenu().findItem(R.id.unit_mm).setChecked(true);
            } else {
                this.unitsPopup.getMenu().findItem(R.id.unit_inch).setChecked(true);
            }
            if (this.inchFormatIndex == 0) {
                this.unitsPopup.getMenu().findItem(R.id.inch_decimal).setChecked(true);
            } else {
                this.unitsPopup.getMenu().findItem(R.id.inch_fractional).setChecked(true);
            }
        }
        // Each range bound defaults to the view's current value.
        float left = defaultSharedPreferences.getFloat("prefs_RulerLeft", this.rulerView.rangeX[0]);
        float right = defaultSharedPreferences.getFloat("prefs_RulerRight", this.rulerView.rangeX[1]);
        this.rulerView.rangeX[0] = left;
        this.rulerView.rangeX[1] = right;
        float top = defaultSharedPreferences.getFloat("prefs_RulerTop", this.rulerView.rangeY[0]);
        float bottom = defaultSharedPreferences.getFloat("prefs_RulerBottom", this.rulerView.rangeY[1]);
        this.rulerView.rangeY[0] = top;
        this.rulerView.rangeY[1] = bottom;
        this.rulerView.radius = defaultSharedPreferences.getFloat("prefs_RulerR", this.rulerView.radius);

        // Overwrites the seeded part counts, using 1 when nothing is stored.
        AppHelpers.partCounts.put(Mode.PARTS, defaultSharedPreferences.getInt("prefs_Parts", 1));
        AppHelpers.partCounts.put(Mode.CIRCLE, defaultSharedPreferences.getInt("prefs_Circle_Parts", 1));

        this.rulerView.dualMeasure = defaultSharedPreferences.getBoolean("prefs_2D_Flag", this.rulerView.dualMeasure);
        // A missing key restores ordinal 0.
        this.rulerView.setMode(Mode.values()[defaultSharedPreferences.getInt("prefs_Mode", 0)]);
        this.rulerView.setDarkTheme(defaultSharedPreferences.getBoolean("prefs_BW", false));
        this.rulerView.showSubGrid = defaultSharedPreferences.getBoolean("prefs_finegrid", false);
        // Both dirty flags are raised after the theme and grid flags change, just before
        // invalidate asks for a redraw.
        this.rulerView.gridDirty = true;
        this.rulerView.overlayDirty = true;
        this.rulerView.invalidate();
        this.rulerView.scaleByDistance = defaultSharedPreferences.getBoolean("prefs_movespeed", false);
        this.rulerView.snapEnabled = defaultSharedPreferences.getBoolean("prefs_snapto", false);
        float angle = defaultSharedPreferences.getFloat("prefs_ProtractorAngle", 45.0f);

        // A stored angle outside 0 to 180 degrees is ignored, and the view keeps its current
        // angle; 200, for example, is dropped. When nothing is stored, 45 is used.
        if (angle >= 0.0f && angle <= 180.0f) {
            this.rulerView.angle = angle;
        }
        // A fresh array replaces the old one on each load, with every angle defaulting to 0.
        this.levelAngles = new float[3];
        this.levelAngles[0] = defaultSharedPreferences.getFloat("prefs_level_roll", 0.0f);
        this.levelAngles[1] = defaultSharedPreferences.getFloat("prefs_level_pitch", 0.0f);
        this.levelAngles[2] = defaultSharedPreferences.getFloat("prefs_level_normal", 0.0f);
        this.levelCalibrated = defaultSharedPreferences.getBoolean("prefs_levelCalibrated", this.levelCalibrated);
        // Brings the drawer checks and the upgrade and subscription rows in line with what was
        // just loaded.
        updateMenuCheckStates();
    }

    //Save part count of the current mode
    public final void saveModePartCount() {
        // In setMode's pairing, ordinal 1 is PARTS and 2 is CIRCLE; other modes leave partCounts
        // unchanged.
        int ordinal = this.rulerView.mode.ordinal();
        if (ordinal == 1) {
            AppHelpers.partCounts.put(Mode.PARTS, this.rulerView.divisions);
        } else if (ordinal == 2) {
            AppHelpers.partCounts.put(Mode.CIRCLE, this.rulerView.divisions);
        }
    }

    // Display 資訊處理副程式
    public final void computeScreenDiagonal() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Each side in inches is pixels over dpi, and the diagonal follows Pythagoras: 2400 px at
        // 400 dpi is 6 in and 1080 px is 2.7 in, so sqrt(36 + 7.29) is about 6.58 in. It reads
        // fresh DisplayMetrics, not the xdpi and ydpi fields.
        float heightInches = this.rawHeight / displayMetrics.ydpi;
        this.displayDiagonal = (float) Math.sqrt(heightInches * heightInches
                + this.rawWidth / displayMetrics.xdpi * this.rawWidth / displayMetrics.xdpi);
    }

    // Calibration options dialog
    public final void showCalibrationOptions() {
        // A new dialog is built on each call and stored in calibrationOptionsDialog so onDestroy
        // can dismiss it.
        RatingTracker.getInstance().logScreenView("calib_options_dialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //XML file : Calibration Screen View
        View inflate = getLayoutInflater().inflate(R.layout.calibration_dialog_start, null);
        builder.setView(inflate);
        builder.setTitle(R.string.calibration_title).setCancelable(true);

        // Tint the calibration icon
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_adjust_black_48px);
        int color = ContextCompat.getColor(this, R.color.mm_colorPrimary);
        Drawable mutate = icon.mutate();
        DrawableCompat.setTint(mutate, color);
        builder.setIcon(mutate);

        ((Button) inflate.findViewById(R.id.btnCalibStartDiag)).setOnClickListener(new RulerButtonClickListener(this, 2));
        ((Button) inflate.findViewById(R.id.btnCalibStartObj)).setOnClickListener(new RulerButtonClickListener(this, 3));
        ((Button) inflate.findViewById(R.id.btnCalibStartDefault)).setOnClickListener(new RulerButtonClickListener(this, 4));
        this.calibrationOptionsDialog = builder.create();
        this.calibrationOptionsDialog.show();
        this.calibrationOptionsDialog.setOnCancelListener(new RulerCancelListener(this));
    }

    public final void applyUnits() {
        // Index 0 maps to mode or style 1 and index 1 to 2; any other index leaves the view's
        // setting untouched before the redraw.
        if (this.unitsIndex != 0) {
            if (this.unitsIndex == 1) {
                this.rulerView.setUnitMode(2);
            }
        } else {
            this.rulerView.setUnitMode(1);
        }
        if (this.inchFormatIndex != 0) {
            if (this.inchFormatIndex == 1) {
                this.rulerView.setUnitStyle(2);
            }
        } else {
            this.rulerView.setUnitStyle(1);
        }
        this.rulerView.invalidate();
    }

    //Update views for the current mode
    public final void updateModeViews() {
        // Returns early when there is no view.
        if (this.rulerView == null) {
            return;
        }

        // Each case sets the visibility of every control in the mode bar; a mode without a case
        // leaves them as they were.
        switch (this.rulerView.mode) {
            // Length mode shows the info line, the dimension toggle and the units text, and hides
            // the adjust and calibration buttons.
            case MEASUREMENT:
                this.calibrationButton.setVisibility(View.GONE);
                this.calibrationButton.setEnabled(false);
                this.calibrationButton.setClickable(false);
                this.plusButton.setVisibility(View.GONE);
                this.plusButton.setEnabled(false);
                this.plusButton.setClickable(false);
                this.minusButton.setVisibility(View.GONE);
                this.minusButton.setEnabled(false);
                this.minusButton.setClickable(false);
                this.infoTextView.setVisibility(View.VISIBLE);
                this.infoTextView.setEnabled(true);
                this.infoTextView.setClickable(true);
                this.dimensionButton.setVisibility(View.VISIBLE);
                this.dimensionButton.setEnabled(true);
                this.dimensionButton.setClickable(true);
                this.rolTextView.setVisibility(View.GONE);
                this.rolTextView.setClickable(false);
                this.metricTextView.setVisibility(View.VISIBLE);
                this.metricTextView.setClickable(true);
                this.protractorTextView.setVisibility(View.GONE);
                this.protractorTextView.setClickable(false);
                this.calibMessageView.setVisibility(View.INVISIBLE);
                this.fullScreenToolbar.setVisibility(View.VISIBLE);
                break;
            // Partition mode swaps the dimension toggle for plus and minus, and leaves the bottom
            // toolbar's visibility as it was.
            case PARTS:

                this.calibrationButton.setVisibility(View.GONE);
                this.calibrationButton.setEnabled(false);
                this.calibrationButton.setClickable(false);
                this.plusButton.setVisibility(View.VISIBLE);
                this.plusButton.setEnabled(true);
                this.plusButton.setClickable(true);
                this.minusButton.setVisibility(View.VISIBLE);
                this.minusButton.setEnabled(true);
                this.minusButton.setClickable(true);
                this.infoTextView.setVisibility(View.VISIBLE);
                this.infoTextView.setEnabled(true);
                this.infoTextView.setClickable(true);
                this.dimensionButton.setVisibility(View.GONE);
                this.dimensionButton.setEnabled(false);
                this.dimensionButton.setClickable(false);
                this.rolTextView.setVisibility(View.GONE);
                this.rolTextView.setClickable(false);
                this.metricTextView.setVisibility(View.VISIBLE);
                this.metricTextView.setClickable(true);
                this.protractorTextView.setVisibility(View.GONE);
                this.protractorTextView.setClickable(false);
                this.calibMessageView.setVisibility(View.INVISIBLE);
                break;
            // Circle mode shows the same controls as partition mode.
            case CIRCLE:

                this.calibrationButton.setVisibility(View.GONE);
                this.calibrationButton.setEnabled(false);
                this.calibrationButton.setClickable(false);
                this.plusButton.setVisibility(View.VISIBLE);
                this.plusButton.setEnabled(true);
                this.plusButton.setClickable(true);
                this.minusButton.setVisibility(View.VISIBLE);
                this.minusButton.setEnabled(true);
                this.minusButton.setClickable(true);
                this.infoTextView.setVisibility(View.VISIBLE);
                this.infoTextView.setEnabled(true);
                this.infoTextView.setClickable(true);
                this.dimensionButton.setVisibility(View.GONE);
                this.dimensionButton.setEnabled(false);
                this.dimensionButton.setClickable(false);
                this.rolTextView.setVisibility(View.GONE);
                this.rolTextView.setClickable(false);
                this.metricTextView.setVisibility(View.VISIBLE);
                this.metricTextView.setClickable(true);
                this.protractorTextView.setVisibility(View.GONE);
                this.protractorTextView.setClickable(false);
                this.calibMessageView.setVisibility(View.INVISIBLE);
                break;
            // Protractor mode hides everything except its own angle text.
            case PROTRACTOR:

                this.calibrationButton.setVisibility(View.GONE);
                this.calibrationButton.setEnabled(false);
                this.calibrationButton.setClickable(false);
                this.plusButton.setVisibility(View.GONE);
                this.plusButton.setEnabled(false);
                this.plusButton.setClickable(false);
                this.minusButton.setVisibility(View.GONE);
                this.minusButton.setEnabled(false);
                this.minusButton.setClickable(true);
                this.infoTextView.setVisibility(View.GONE);
                this.infoTextView.setEnabled(false);
                this.infoTextView.setClickable(false);
                this.dimensionButton.setVisibility(View.GONE);
                this.dimensionButton.setEnabled(false);
                this.dimensionButton.setClickable(false);
                this.rolTextView.setVisibility(View.GONE);
                this.rolTextView.setClickable(false);
                this.metricTextView.setVisibility(View.GONE);
                this.metricTextView.setClickable(false);
                this.protractorTextView.setVisibility(View.VISIBLE);
                this.protractorTextView.setClickable(false);
                this.calibMessageView.setVisibility(View.INVISIBLE);
                this.fullScreenToolbar.setVisibility(View.VISIBLE);
                break;
            // Level mode shows only the calibration button, and on the bottom toolbar hides lock
            // and shows sound, reversing setMode's defaults.
            case LEVEL:

                this.calibrationButton.setVisibility(View.VISIBLE);
                this.calibrationButton.setEnabled(true);
                this.calibrationButton.setClickable(true);
                this.plusButton.setVisibility(View.GONE);
                this.plusButton.setEnabled(false);
                this.plusButton.setClickable(false);
                this.minusButton.setVisibility(View.GONE);
                this.minusButton.setEnabled(false);
                this.minusButton.setClickable(false);
                this.infoTextView.setVisibility(View.GONE);
                this.infoTextView.setEnabled(false);
                this.infoTextView.setClickable(false);
                this.dimensionButton.setVisibility(View.GONE);
                this.dimensionButton.setEnabled(false);
                this.dimensionButton.setClickable(false);
                this.rolTextView.setVisibility(View.GONE);
                this.rolTextView.setClickable(false);
                this.metricTextView.setVisibility(View.GONE);
                this.metricTextView.setClickable(false);
                this.protractorTextView.setVisibility(View.GONE);
                this.protractorTextView.setClickable(false);
                this.calibMessageView.setVisibility(View.INVISIBLE);
                this.fullScreenToolbar.setVisibility(View.VISIBLE);
                setMenuItemCheckedVisible(this.fullScreenToolbar, R.id.action_lock, null, Boolean.FALSE);
                setMenuItemCheckedVisible(this.fullScreenToolbar, R.id.action_sound, null, Boolean.TRUE);
                break;
            // Calibration mode shows the calibration button, the reference-size text and the
            // background message.
            case CALIBRATION:

                this.calibrationButton.setVisibility(View.VISIBLE);
                this.calibrationButton.setEnabled(true);
                this.calibrationButton.setClickable(true);
                this.plusButton.setVisibility(View.GONE);
                this.plusButton.setEnabled(false);
                this.plusButton.setClickable(false);
                this.minusButton.setVisibility(View.GONE);
                this.minusButton.setEnabled(false);
                this.minusButton.setClickable(false);
                this.infoTextView.setVisibility(View.GONE);
                this.infoTextView.setEnabled(false);
                this.infoTextView.setClickable(false);
                this.dimensionButton.setVisibility(View.GONE);
                this.dimensionButton.setEnabled(false);
                this.dimensionButton.setClickable(false);
                this.rolTextView.setVisibility(View.VISIBLE);
                this.rolTextView.setClickable(true);
                this.metricTextView.setVisibility(View.GONE);
                this.metricTextView.setClickable(false);
                this.protractorTextView.setVisibility(View.GONE);
                this.protractorTextView.setClickable(false);
                this.calibMessageView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // unitsIndex indexes unitNames directly, so it must stay within that array.
        this.metricTextView.setText(this.unitNames[this.unitsIndex]);
        this.metricTextView.invalidate();

        // The dimension button is highlighted while dual measuring is on.
        int tint = ContextCompat.getColor(this, this.rulerView.dualMeasure ? R.color.mm_colorBtnHighlighted : R.color.mm_colorBtnWhite);
        this.dimensionButton.getDrawable().setTint(tint);
        this.dimensionButton.invalidate();

        boolean fullScreen = this.rulerView.showDistanceTicks;
        LinearLayout metricLayout = (LinearLayout) findViewById(R.id.MetricLayout);
        LinearLayout infoLayout = (LinearLayout) findViewById(R.id.InfoLayout);
        LinearLayout calibrationButtonLayout = (LinearLayout) findViewById(R.id.CalibrationButtonLayout);
        // INVISIBLE keeps layout space. In full screen the info row stays shown only in circle
        // mode.
        int visibility = fullScreen ? View.INVISIBLE : View.VISIBLE;
        metricLayout.setVisibility(visibility);
        infoLayout.setVisibility(this.rulerView.isMode(Mode.CIRCLE) ? View.VISIBLE : visibility);
        calibrationButtonLayout.setVisibility(visibility);
        // The drawer button follows the same full-screen visibility; its id was set in onCreate.
        this.drawerToolbar.findViewById(R.id.drawerMenuBtn).setVisibility(visibility);
        // In full screen, sound, lock and full screen stay visible but dim to alpha 96 of 255,
        // about 38 percent, and every other item hides; outside full screen all items return at
        // full alpha.
        for (int i = 0; i < this.fullScreenToolbar.getMenu().size(); i++) {
            if (this.fullScreenToolbar.getMenu().getItem(i).getItemId() == R.id.action_sound || this.fullScreenToolbar.getMenu().getItem(i).getItemId() == R.id.action_lock || this.fullScreenToolbar.getMenu().getItem(i).getItemId() == R.id.action_fullscreen) {
                this.fullScreenToolbar.getMenu().getItem(i).getIcon().setAlpha(fullScreen ? 96 : 255);
            } else {
                this.fullScreenToolbar.getMenu().getItem(i).setVisible(!fullScreen);
            }
        }
    }

    // Tilt angle from the gravity vector
    public final void updateTiltAngle() {
        float[] gravity;
        // Nothing happens without a sensor.
        if (this.orientationSensor == null) {
            return;
        }
        this.orientationSensor.reset();
        this.orientationSensor.update();

        // 重力向量數據
        gravity = this.orientationSensor.gravity;
        float gx = gravity[0];
        float gy = gravity[1];
        // Math.atan2 的作用是計算一個點 (x, y) 相對於坐標原點 (0, 0) 的夾角（以弧度為單位）
        double tilt = Math.atan2(Math.sqrt(gy * gy + gx * gx), gravity[2]);
        // Folds angles past 90 degrees back, so face down reads 0 like face up.
        if (tilt > Math.PI / 2) {
            tilt = Math.PI - tilt;
        }
        this.rulerView.angleRad = tilt;
        gravity = this.orientationSensor.gravity;
        // In-plane direction of gravity from gx and gy, stored in the view alongside the tilt.
        double secondAngle = Math.atan2(gravity[0], gravity[1]);
        this.rulerView.secondAngleRad = secondAngle;
        // Taking the value modulo 90 and then the smaller of d and 90 - d gives the distance to
        // the nearest multiple of 90 degrees, from 0 to 45. 100 degrees gives 10, 135 gives 45,
        // and 170 gives 80 and then 10.
        double degrees = Math.toDegrees(Math.abs(secondAngle)) % 90.0d;
        degrees = Math.min(degrees, 90.0d - degrees);
        // flipped selects the in-plane deviation, otherwise the tilt is used; the cast truncates,
        // so 12.9 degrees becomes 12.
        this.tiltAngle = (int) (!this.rulerView.flipped ? Math.abs(Math.toDegrees(tilt)) : degrees);
        updateInfoText();
    }

    /**
     * Lock follows delegateTouch, sound follows soundOn, and full screen follows
     * showDistanceTicks, for both the check state and the icon.
     */
    public final void updateToolbarIcons() {
        // Nothing happens without a view.
        if (this.rulerView == null) {
            return;
        }
        setMenuItemCheckedVisible(this.fullScreenToolbar, R.id.action_lock, this.rulerView.delegateTouch, null);
        setMenuItemCheckedVisible(this.fullScreenToolbar, R.id.action_sound, this.rulerView.soundOn, null);
        setMenuItemCheckedVisible(this.fullScreenToolbar, R.id.action_fullscreen, this.rulerView.showDistanceTicks, null);
        setMenuItemIcon(this.fullScreenToolbar, R.id.action_lock, this.rulerView.delegateTouch ? R.drawable.ic_lock_yellow_48px : R.drawable.ic_lock_open_white_48px);
        setMenuItemIcon(this.fullScreenToolbar, R.id.action_sound, this.rulerView.soundOn ? R.drawable.ic_baseline_volume_up_24px : R.drawable.ic_baseline_volume_off_24px);
        setMenuItemIcon(this.fullScreenToolbar, R.id.action_fullscreen, this.rulerView.showDistanceTicks ? R.drawable.ic_fullscreen_exit_white_48px : R.drawable.ic_fullscreen_white_48px);
    }

    // Update information text field
    public final void updateInfoText() {
        TextView textView;
        StringBuilder sb;
        // Without a view nothing is updated.
        if (this.rulerView == null) {
            return;
        }
        switch (this.rulerView.mode) {
            case MEASUREMENT: {
                RulerView measured = this.rulerView;
                // With dual measuring, area is the product of both values and ratio is the first
                // over the second: 30 and 20 give 600 and 1.5. If either is 0, only the area,
                // which is then 0, is shown, so nothing is divided by zero.
                if (measured.dualMeasure) {
                    TextView areaView = this.infoTextView;
                    // Locale.US keeps the decimal separator a dot whatever the device language.
                    Locale locale = Locale.US;
                    if (measured.getMeasuredValue(1) != 0.0f && this.rulerView.getMeasuredValue(0) != 0.0f) {
                        String format = getString(R.string.info_area_ratio_text);
                        float first = this.rulerView.getMeasuredValue(0);
                        Object[] values = {this.rulerView.getMeasuredValue(1) * first, this.rulerView.getMeasuredValue(0) / this.rulerView.getMeasuredValue(1)};
                        areaView.setText(String.format(locale, format, values));
                    } else {
                        String format = getString(R.string.info_area_text);
                        float first = this.rulerView.getMeasuredValue(0);
                        Object[] values = {this.rulerView.getMeasuredValue(1) * first};
                        areaView.setText(String.format(locale, format, values));
                    }
                } else if (measured.getMeasuredValue(0) == 0.0f) {
                    this.infoTextView.setVisibility(View.GONE);
                } else {
                    this.infoTextView.setVisibility(View.VISIBLE);
                    textView = this.infoTextView;
                    sb = new StringBuilder();
                    sb.append(getString(R.string.info_length_text));
                    sb.append(this.rulerView.formatValue(0));
                    textView.setText(sb.toString());
                }
                this.infoTextView.invalidate();
                break;
            }
            case PARTS: {
                textView = this.infoTextView;
                sb = new StringBuilder();
                sb.append("N = ");
                sb.append(this.rulerView.divisions);
                sb.append(", ");
                sb.append(getString(R.string.info_part_text));
                RulerView parts = this.rulerView;
                Locale locale = Locale.US;
                // Per-part length with four decimals, so 100 over 3 divisions gives 33.3333. With
                // 0 divisions, float division yields Infinity or NaN rather than an exception.
                String partText = String.format(locale, "%.4f", parts.getMeasuredValue(0) / parts.divisions);
                // Fractions are tried only in inches with fractional style, unitMode 2 and
                // unitStyle 2, which applyUnits sets for index 1 of both.
                if (parts.unitMode == 2 && parts.unitStyle == 2) {
                    String fraction = String.format(locale, "%s ", FractionFormat.toFraction(parts.getMeasuredValue(0) / parts.divisions));
                    if (fraction.contains("/")) {
                        // The text after the slash, with the trailing space added above stripped,
                        // is the denominator. An unparsable one becomes 65, which fails the test
                        // below, so the decimal text is kept.
                        String denominatorText = fraction.split("/")[1].replaceAll("\\s+", "");
                        int denominator;
                        try {
                            denominator = Integer.parseInt(denominatorText);
                        } catch (Exception e) {
                            e.printStackTrace();
                            denominator = 65;
                        }
                        // Only power-of-two denominators up to 64 are shown as fractions
                        if (denominator <= 64 && (denominator & denominator - 1) == 0) {
                            partText = fraction;
                        }
                    }
                }
                sb.append(partText);
                textView.setText(sb.toString());
                this.infoTextView.invalidate();
                break;
            }
            case CIRCLE: {
                // Outside full screen the line holds diameter, radius, area πr², part count and
                // angle per part; radius 10 gives an area of about 314.16, and 8 parts give
                // 45.0000. In full screen only diameter and radius appear.
                if (!this.rulerView.showDistanceTicks) {
                    textView = this.infoTextView;
                    sb = new StringBuilder();
                    sb.append("∅ = ");
                    sb.append(this.rulerView.formatPrecise(this.rulerView.getRadiusValue() * 2.0f));
                    sb.append(", R = ");
                    sb.append(this.rulerView.formatPrecise(this.rulerView.getRadiusValue()));
                    sb.append(", ");
                    double radius = this.rulerView.getRadiusValue();
                    sb.append(getString(R.string.info_area_text, Math.PI * radius * radius));
                    sb.append(", N = ");
                    sb.append(this.rulerView.divisions);
                    sb.append(", ");
                    sb.append(getString(R.string.info_angle_text));
                    // 2π over the part count, converted to degrees, equals 360 / N.
                    sb.append(String.format(Locale.US, "%.4f", Double.valueOf(Math.toDegrees(6.283185307179586d / this.rulerView.divisions))));
                } else {
                    textView = this.infoTextView;
                    sb = new StringBuilder();
                    sb.append("∅ = ");
                    sb.append(this.rulerView.formatPrecise(this.rulerView.getRadiusValue() * 2.0f));
                    sb.append(", R = ");
                    sb.append(this.rulerView.formatPrecise(this.rulerView.getRadiusValue()));
                }
                textView.setText(sb.toString());
                this.infoTextView.invalidate();
                break;
            }
            case PROTRACTOR: {
                // Passes the angle, its radians, the supplement 180 - angle and the value from
                // angleRadians(true) to the HTML template; an angle of 45 gives a supplement of
                // 135.
                double angle = this.rulerView.angle;
                double angleRad = this.rulerView.angleRadians(false);
                double supplement = 180.0d - this.rulerView.angle;
                double supplementRad = this.rulerView.angleRadians(true);

                this.protractorTextView.setText(Html.fromHtml(getString(R.string.info_protractor_alpha_angle_text, angle, angleRad, supplement, supplementRad)));
                this.protractorTextView.invalidate();
                break;
            }
            case LEVEL: {
                // While the pivot is drawn, its radius grows over 300 ms from the current value to
                // half the view's diagonal, so a 1080 by 1920 view gives about 1101. A started or
                // running animator is left alone, and a new one is built for each start.
                if (this.rulerView.drawPivot) {
                    ValueAnimator animator = this.circleAnimator;
                    if (animator == null || !animator.isStarted() && !this.circleAnimator.isRunning()) {
                        int[] values = new int[2];
                        RulerView level = this.rulerView;
                        values[0] = (int) level.pivotRadius;
                        int height = level.getHeight();
                        int width = level.getWidth();
                        values[1] = (int) (Math.sqrt(width * width + height * height) * 0.5);
                        (this.circleAnimator = ValueAnimator.ofInt(values)).setDuration(300L);
                        this.circleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        this.circleAnimator.addUpdateListener(new RulerAnimatorUpdateListener(this, 0));
                        this.circleAnimator.start();
                    }
                } else {
                    // With no pivot drawn, any started animation is cancelled and the radius goes
                    // back to 64 dp.
                    ValueAnimator animator = this.circleAnimator;
                    if (animator != null && animator.isStarted()) {
                        this.circleAnimator.cancel();
                    }
                    this.rulerView.pivotRadius = DensityUtils.dpToPx(64.0f);
                }
                RulerView level = this.rulerView;
                // reversed acts as a one-shot request. The scale animator is built once: it moves
                // from 0 to half the view size minus a 32 dp margin and scales from 0 to 1 over
                // 400 ms, with end values fixed by the view size at that first build.
                if (level.reversed) {
                    boolean reverse = !level.flipped;
                    ValueAnimator animator = this.scaleAnimator;
                    if (animator == null || !animator.isStarted() && !this.scaleAnimator.isRunning()) {
                        int margin = DensityUtils.dpToPx(32.0f);
                        if (this.scaleAnimator == null) {
                            this.scaleAnimator = new ValueAnimator();
                            PropertyValuesHolder holderX = PropertyValuesHolder.ofInt("propX", 0,
                                    (int) (this.rulerView.getWidth() * 0.5) - margin);
                            PropertyValuesHolder holderY = PropertyValuesHolder.ofInt("propY", 0,
                                    (int) (this.rulerView.getHeight() * 0.5) - margin);
                            PropertyValuesHolder holderScale = PropertyValuesHolder.ofFloat("propScale", 0.0f, 1.0f);
                            this.scaleAnimator.setValues(holderX, holderY, holderScale);
                            this.scaleAnimator.setDuration(400L);
                            this.scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                            this.scaleAnimator.addUpdateListener(new RulerAnimatorUpdateListener(this, 1));
                        }
                        // A flipped view plays the animation forward; an unflipped one plays it
                        // backward with reverse().
                        if (!reverse) {
                            this.scaleAnimator.start();
                        } else {
                            this.scaleAnimator.reverse();
                        }
                        // The request is cleared only once an animation starts; while one is
                        // running the flag stays set and is handled on a later call.
                        this.rulerView.reversed = false;
                    }
                }
                break;
            }
            default:
                break;
        }
        // Every mode path ends with a redraw of the view.
        this.rulerView.invalidate();
    }

    // 根據 id 設置 NavigationView 中對應 MenuItem 的狀態（選中狀態和可見性）
    public final void setNavItemState(int itemId, Boolean checked, Boolean visible) {
        // A missing view, menu or item makes this a no-op, and a null checked or visible argument
        // leaves that property alone.
        if (this.navigationView != null && this.navigationView.getMenu() != null) {
            MenuItem item = this.navigationView.getMenu().findItem(itemId);
            if (item != null) {
                // A mode row goes through the view, which unchecks the previous one (it drops the group's
                // single choice); the display toggles are not checkable and keep their own checks.
                if (checked != null && checked && item.isCheckable()) {
                    this.navigationView.setCheckedItem(item);
                } else if (checked != null) {
                    item.setChecked(checked);
                }
                if (visible != null) {
                    item.setVisible(visible);
                }
            }
        }
    }

    // 更新選單勾選狀態
    public final void updateMenuCheckStates() {
        // Mirrors four of the view's display flags into the check marks of the drawer rows.
        setNavItemState(R.id.bw_theme, this.rulerView.darkTheme, null);
        setNavItemState(R.id.fine_grid, this.rulerView.showSubGrid, null);
        setNavItemState(R.id.snap_to, this.rulerView.snapEnabled, null);
        setNavItemState(R.id.move_speed, this.rulerView.scaleByDistance, null);
        // Exactly one of upgrade and subscription management is visible: upgrade when
        // ua_2.g().i(Mode.UPGRADE) is false, subscription management when it is true.
        boolean i = ua_2.g().i(Mode.UPGRADE);
        setNavItemState(R.id.upgrade, null, Boolean.valueOf(!i));
        setNavItemState(R.id.sub_manager, null, Boolean.valueOf(i));
    }
}
