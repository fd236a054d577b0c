/*
 * Robolectric tests drive RulerActivity in landscape through its own views, drawer menu, toolbar,
 * dialogs and sensor listener, then check the ruler view's fields, the info text and the default
 * SharedPreferences. calibrated() seeds a calibration preset. start() builds the activity and
 * keeps it in controller and a, which the input helpers then act on. Paid features follow one
 * order: the first request opens the paywall, buyOnPaywall() completes the purchase and hands the
 * result back, and a drawer mode is then requested again. The static Purchases flags are reset
 * after each test.
 */
package com.velvovik.millimeter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.google.android.material.internal.NavigationMenuItemView;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToneGenerator;

import app.ruler.RulerView;
import format.FractionFormat;
import modes.Mode;

/** The ruler screen's modes, tools, calibration and settings through RulerActivity's own entry points. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class RulerScreenTest {
    /**
     * Set only by start(); the lifecycle calls in the restart and drawer tests go through it, and
     * every non-static helper reads a, so those helpers need start() first.
     */
    private ActivityController<RulerActivity> controller;
    private RulerActivity a;

    /**
     * Runs before each test so that anything support.Snackbars keeps from earlier tests in the
     * same run does not carry into this one.
     */
    @Before
    public void freshMessages() {
        support.Snackbars.forgetEarlierTests();
    }

    /**
     * Purchases.storeAnswersPaid and Purchases.owned are static and buyOnPaywall() sets them, so
     * without this reset a later test would start already paid.
     */
    @After
    public void storeUnpaid() {
        Purchases.storeAnswersPaid = false;
        Purchases.owned.clear();
    }

    private static SharedPreferences prefs() {
        // Tests both seed this store before start() and read it afterwards to check what the
        // activity saved.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Calibrated at 10 px/mm with guides at 100..300 and 50..250 px (20 mm each). */
    private static SharedPreferences.Editor calibrated() {
        // 254 dpi divided by 25.4 mm per inch gives the 10 px/mm. The editor is returned
        // uncommitted so a test can chain more puts, and it must call commit() before start() for
        // the activity to see them.
        return prefs().edit().putBoolean("prefs_FlagCalibrated", true).putFloat("prefs_XDPI", 254f)
                .putFloat("prefs_YDPI", 254f).putFloat("prefs_RulerLeft", 100f).putFloat("prefs_RulerRight", 300f)
                .putFloat("prefs_RulerTop", 50f).putFloat("prefs_RulerBottom", 250f);
    }

    private RulerActivity start() {
        // setup() drives the activity to resumed. The idle that follows runs work it posted, such
        // as showing the calibration options dialog, before any assertion.
        controller = Robolectric.buildActivity(RulerActivity.class).setup();
        a = controller.get();
        idle();
        return a;
    }

    private static void idle() {
        // Runs the main-looper tasks that are due now. Helpers call it after each action so posted
        // UI work has happened before the test checks state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now and meta state is 0. The event goes straight to
        // rulerView, so views above it in the window play no part.
        a.rulerView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private void drag(float x0, float y0, float x1, float y1) {
        // The single move jumps straight to the end point, so the view sees one delta of x1 - x0.
        // In the measuring tests a 100 px finger move shifts the guide 30 px.
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        touch(MotionEvent.ACTION_MOVE, x1, y1);
        touch(MotionEvent.ACTION_UP, x1, y1);
    }

    private void nav(int id) {
        // Runs the item's action through the menu itself, not through its row view; tapRow()
        // covers the row-click path.
        a.navigationView.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** Taps the drawer row of this item as a user does: a click on its view. */
    private void tapRow(int id) {
        // Child 0 of the navigation view is taken as the group of row views. Only rows that
        // currently exist as its children are searched. If none matches, the test fails and names
        // the item's resource entry.
        ViewGroup rows = (ViewGroup) a.navigationView.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof NavigationMenuItemView && ((NavigationMenuItemView) row).getItemData().getItemId() == id) {
                row.performClick();
                idle();
                return;
            }
        }
        fail("no row " + a.getResources().getResourceEntryName(id));
    }

    /** The one checked mode row (fails when there are more). */
    private int checkedMode() {
        // 0 means no mode row is checked and is what the method returns then. The assert fires on
        // a second checked row because checked is already non-zero by that point.
        int checked = 0;
        for (int id : new int[]{R.id.mode_ruler, R.id.mode_partition, R.id.mode_circle, R.id.mode_protractor,
                R.id.mode_level, R.id.mode_calib}) {
            if (a.navigationView.getMenu().findItem(id).isChecked()) {
                assertEquals("two mode rows checked", 0, checked);
                checked = id;
            }
        }
        return checked;
    }

    private void toolbar(int id) {
        // Same as nav(), but for items on the full-screen toolbar.
        a.fullScreenToolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** The gate showed the paywall; the test's own call makes the store paid, then the user buys. */
    private void buyOnPaywall() {
        // getNextStartedActivity() consumes the recorded intent. It is expected to name
        // PaywallActivity; no other started activity is accepted.
        Intent paywall = shadowOf(a).getNextStartedActivity();
        assertEquals(PaywallActivity.class.getName(), paywall.getComponent().getClassName());
        // Set before the paywall is built, so its buy path already sees a paid store.
        Purchases.storeAnswersPaid = true;
        PaywallActivity p = Robolectric.buildActivity(PaywallActivity.class, paywall).setup().get();
        p.buy.performClick();
        // Hands the paywall's result code and data back to the ruler activity for the paywall
        // intent, then idles so the work it posts runs.
        shadowOf(a).receiveResult(paywall, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        idle();
    }

    private String info() {
        return a.infoTextView.getText().toString();
    }

    private boolean shows(String text) {
        // Idles first so that a message posted just before is in the view tree. Only the activity
        // window's decor view is searched, and the text must match in full.
        idle();
        return find(a.getWindow().getDecorView(), text);
    }

    private static boolean find(View v, String text) {
        // Depth-first. An EditText is a TextView too, so typed text also counts as a match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (find(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void click(AlertDialog d, int which) {
        // Presses the dialog's own button view by its BUTTON_POSITIVE or BUTTON_NEGATIVE constant,
        // then idles.
        d.getButton(which).performClick();
        idle();
    }

    @Test
    public void firstLaunchOpensRulerWithCalibrationChoices() {
        // No calibration flag is in the preferences here, so the calibration options dialog is
        // expected on screen.
        start();
        assertTrue(a.getApplication() instanceof RulerApplication);
        assertTrue(a.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED));
        assertTrue(a.rulerView.isAttachedToWindow());
        assertEquals(Mode.MEASUREMENT, a.rulerView.mode);
        assertEquals("mm", a.metricTextView.getText().toString());
        assertTrue(a.calibrationOptionsDialog.isShowing());
        assertNotNull(a.calibrationOptionsDialog.findViewById(R.id.btnCalibStartObj));
        // Only checks that drawing completes without throwing. The 470 by 320 bitmap matches the
        // screen size used by the circle and level diagonals.
        a.rulerView.draw(new Canvas(Bitmap.createBitmap(470, 320, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void measureDragShowsLengthInMm() {
        calibrated().commit();
        start();
        // The null check allows the dialog never to have been created at all.
        assertFalse(a.calibrationOptionsDialog != null && a.calibrationOptionsDialog.isShowing());
        drag(300, 160, 400, 160); // right guide, 100 px at gain 0.3
        // 100 px of finger travel at gain 0.3 moves the right guide 30 px: 300 + 30 = 330.
        assertEquals(330f, a.rulerView.rangeX[1], 0.01f);
        // The guides are now 330 - 100 = 230 px apart; at 10 px/mm that is 23.00 mm.
        assertEquals("L = 23.00", info());
    }

    @Test
    public void snapToGivesFractionalInchesOf64ths() {
        // prefs_Units 1 is the inch index, as the units popup test also shows, and snapping is
        // turned on.
        calibrated().putInt("prefs_Units", 1).putInt("prefs_InchFormat", 1).putBoolean("prefs_snapto", true).commit();
        start();
        drag(300, 160, 400, 160); // 230 px = 57.95 steps of 1/64 inch (3.96875 px) -> 58
        // At 10 px/mm, 1/64 inch is 25.4 / 64 = 0.396875 mm = 3.96875 px. So 100 + 58 × 3.96875 =
        // 330.1875.
        assertEquals(100f + 58 * 3.96875f, a.rulerView.rangeX[1], 0.01f);
        // 58/64 reduces to 29/32. trim() drops any padding around the fraction.
        assertEquals("L = 29/32", info().trim());
    }

    @Test
    public void fractionRule() {
        // 1.1875 is 1 + 3/16. 2.99999 comes out as the whole number 3, and 0.3 gives 3/10, so
        // denominators are not limited to powers of two.
        assertEquals("1 3/16", FractionFormat.toFraction(1.1875f));
        assertEquals("1/2", FractionFormat.toFraction(0.5f));
        assertEquals("3", FractionFormat.toFraction(3f));
        assertEquals("3", FractionFormat.toFraction(2.99999f));
        assertEquals("3/10", FractionFormat.toFraction(0.3f));
    }

    @Test
    public void unitsPopupAndInchFormatChooser() {
        calibrated().commit();
        start();
        // The click is expected to build unitsPopup; choosing inches then sets unitsIndex 1, while
        // the view's unitMode reads 2.
        a.metricTextView.performClick();
        a.unitsPopup.getMenu().performIdentifierAction(R.id.unit_inch, 0);
        assertEquals(1, a.unitsIndex);
        assertEquals(2, a.rulerView.unitMode);
        assertEquals("inch", a.metricTextView.getText().toString());
        assertEquals("L = 0.79", info()); // 20 mm; 100/127 is no power of two
        // A long click opens the inch format chooser. Item 0 sets the format index 0, sets the
        // view's unitStyle 1 and marks the grid for a redraw.
        assertTrue(a.metricTextView.performLongClick());
        shadowOf(a.inchFormatDialog).clickOnItem(0);
        assertEquals(0, a.inchFormatIndex);
        assertEquals(1, a.rulerView.unitStyle);
        assertTrue(a.rulerView.gridDirty);
    }

    @Test
    public void twoDimensionalIsPaidAndShowsAreaAndRatio() {
        calibrated().commit();
        start();
        // The first press only opens the paywall, so two-dimensional measuring stays off until the
        // purchase.
        a.dimensionButton.performClick();
        assertFalse(a.rulerView.dualMeasure);
        buyOnPaywall();
        assertTrue(a.rulerView.dualMeasure);
        // With both guide pairs 20 mm apart, the area is 20 × 20 = 400 and the ratio is 1.
        touch(MotionEvent.ACTION_DOWN, 200, 150);
        assertEquals("S = 400.00, W/H = 1.000", info());
        a.infoTextView.performClick(); // exact size with an empty height changes nothing
        ((EditText) a.exactSizeDialog.findViewById(R.id.etW)).setText("5");
        ((EditText) a.exactSizeDialog.findViewById(R.id.etH)).setText("");
        click(a.exactSizeDialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("S = 400.00, W/H = 1.000", info());
    }

    @Test
    public void partsPlusMinusAndReset() {
        calibrated().commit();
        start();
        // Entering a paid mode takes two requests: the first opens the paywall, the one after the
        // purchase switches the mode.
        nav(R.id.mode_partition);
        buyOnPaywall();
        nav(R.id.mode_partition);
        assertEquals(Mode.PARTS, a.rulerView.mode);
        // Starting from one part, two presses give 3 parts, and 20 mm / 3 = 6.6667.
        a.plusButton.performClick();
        a.plusButton.performClick();
        assertEquals("N = 3, part = 6.6667", info());
        a.minusButton.performClick();
        assertEquals(2, a.rulerView.divisions);
        // A long press on minus resets the count to 1.
        assertTrue(a.minusButton.performLongClick());
        assertEquals(1, a.rulerView.divisions);
        // setDivisions() clamps its input to the range 1..1000: 5000 becomes 1000 and 0 becomes 1.
        a.rulerView.setDivisions(5000);
        assertEquals(1000, a.rulerView.divisions);
        a.rulerView.setDivisions(0);
        assertEquals(1, a.rulerView.divisions);
    }

    @Test
    public void circleRadiusIsClampedAndSpokesCount() {
        calibrated().commit();
        start();
        nav(R.id.mode_circle);
        buyOnPaywall();
        nav(R.id.mode_circle);
        assertEquals(Mode.CIRCLE, a.rulerView.mode);
        // The drag starts at the centre of the 470 by 320 view and ends far outside it. The radius
        // is clamped to half the diagonal, about 284.3 px.
        drag(235, 160, 5000, 160);
        assertEquals((float) Math.hypot(470, 320) / 2f, a.rulerView.radius, 0.01f);
        // One press takes the count from 1 to 2, giving 360 / 2 = 180 degrees per part.
        a.plusButton.performClick();
        assertTrue(info(), info().startsWith("∅ = "));
        assertTrue(info(), info().contains("N = 2, angle = 180.0000"));
        a.infoTextView.performClick(); // exact size: diameter and parts
        ((EditText) a.exactSizeDialog.findViewById(R.id.etW)).setText("20");
        ((EditText) a.exactSizeDialog.findViewById(R.id.etH)).setText("6");
        // A diameter of 20 mm at 10 px/mm is 200 px, so the radius becomes 100 px, and the parts
        // field sets the divisions to 6.
        click(a.exactSizeDialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(100f, a.rulerView.radius, 0.01f);
        assertEquals(6, a.rulerView.divisions);
    }

    @Test
    public void protractorAngleStaysWithin0And180() {
        calibrated().commit();
        start();
        nav(R.id.mode_protractor);
        buyOnPaywall();
        nav(R.id.mode_protractor);
        // Dragging far right gives 180 degrees and far left gives 0, so the angle stays within
        // 0..180; 3.1416 rad is π.
        drag(235, 160, 5000, 160);
        assertEquals(180f, a.rulerView.angle, 0f);
        assertTrue(a.protractorTextView.getText().toString().startsWith("α = 180.0° (3.1416 rad)"));
        drag(235, 160, -5000, 160);
        assertEquals(0f, a.rulerView.angle, 0f);
    }

    @Test
    public void levelReadsTiltCalibratesAndBeeps() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Registers an accelerometer so that level mode creates orientationSensor. The drawer test
        // has none and expects it to be null.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        calibrated().commit();
        start();
        nav(R.id.mode_level);
        buyOnPaywall();
        nav(R.id.mode_level);
        SensorEventBuilder tilted = SensorEventBuilder.newBuilder().setSensor(a.orientationSensor.sensor)
                .setValues(new float[]{0f, 4.905f, 8.496f}); // 30 degrees
        a.orientationSensor.onSensorChanged(tilted.build());
        assertEquals(30, a.tiltAngle, 1);
        a.calibrationButton.performClick();
        // Confirming the level calibration stores the negated y reading, -4.905, as the pitch.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(-4.905f, prefs().getFloat("prefs_level_pitch", 0f), 1e-4f);
        nav(R.id.mode_calib); // in level mode the drawer's calibration item calibrates the level
        assertEquals(a.getString(R.string.level_calibration_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // After calibration the same tilted reading is taken as level and reads 0.
        a.orientationSensor.onSensorChanged(tilted.build());
        assertEquals(0, a.tiltAngle);
        a.rulerView.draw(new Canvas(Bitmap.createBitmap(470, 320, Bitmap.Config.ARGB_8888)));
        assertTrue(a.rulerView.drawPivot); // level: the disc grows to half the diagonal
        a.orientationSensor.onSensorChanged(tilted.build());
        // One second of looper time lets the disc animation run out; pivotRadius must then be
        // within 1 px of half the 470 by 320 diagonal.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals((float) Math.hypot(470, 320) / 2f, a.rulerView.pivotRadius, 1f);
        // The sound toggle creates the tone generator. The loop polls for a played tone against a
        // three-second deadline so the test ends even if none comes.
        toolbar(R.id.action_sound);
        assertNotNull(a.toneGenerator);
        long end = System.currentTimeMillis() + 3000;
        while (ShadowToneGenerator.getPlayedTones().isEmpty() && System.currentTimeMillis() < end) {
            SystemClock.sleep(20);
        }
        assertFalse(ShadowToneGenerator.getPlayedTones().isEmpty());
        // The second toggle drops the generator and stops the beeping.
        toolbar(R.id.action_sound);
        assertNull(a.toneGenerator);
        assertFalse(a.beeping);
    }

    @Test
    public void exactSizeConvertsUnitsAndRejectsOutOfRange() {
        calibrated().commit();
        start();
        // Tapping the info text opens the exact-size dialog prefilled with the current 20 mm
        // width.
        a.infoTextView.performClick();
        EditText w = a.exactSizeDialog.findViewById(R.id.etW);
        assertEquals("20.00", w.getText().toString());
        ((RadioButton) a.exactSizeDialog.findViewById(R.id.rbInches)).setChecked(true);
        // Switching to inches converts the field: 20 / 25.4 = 0.78740, shown with five decimals.
        assertEquals("0.78740", w.getText().toString());
        w.setText("1");
        click(a.exactSizeDialog, DialogInterface.BUTTON_POSITIVE);
        // 1 inch = 25.4 mm = 254 px at 10 px/mm, and the right guide moves to 100 + 254 = 354.
        // Choosing inches in the dialog also sets metricPref to 1.
        assertEquals(354f, a.rulerView.rangeX[1], 0.01f);
        assertEquals(1, a.metricPref);
        a.infoTextView.performClick();
        ((EditText) a.exactSizeDialog.findViewById(R.id.etW)).setText("100");
        // 100 inches would be 25400 px, so the value is rejected, the guide stays at 354 and the
        // out-of-range message is shown.
        click(a.exactSizeDialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(354f, a.rulerView.rangeX[1], 0.01f);
        assertTrue(shows(a.getString(R.string.value_out_of_range_message)));
        a.infoTextView.performClick(); // no number: switching units and OK change nothing
        ((EditText) a.exactSizeDialog.findViewById(R.id.etW)).setText(".");
        ((RadioButton) a.exactSizeDialog.findViewById(R.id.rbMm)).setChecked(true);
        click(a.exactSizeDialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(354f, a.rulerView.rangeX[1], 0.01f);
    }

    @Test
    public void toolbarLockFullScreenAndHelp() {
        calibrated().commit();
        start();
        // While locked, the drag leaves the guide at 300 and the plus button leaves the count at
        // 1.
        toolbar(R.id.action_lock);
        assertTrue(a.rulerView.delegateTouch);
        drag(300, 160, 400, 160);
        assertEquals(300f, a.rulerView.rangeX[1], 0f);
        a.plusButton.performClick();
        assertEquals(1, a.rulerView.divisions);
        // Full screen turns on distance ticks and hides the units layout.
        toolbar(R.id.action_fullscreen);
        assertTrue(a.rulerView.showDistanceTicks);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.MetricLayout).getVisibility());
        a.rulerView.draw(new Canvas(Bitmap.createBitmap(470, 320, Bitmap.Config.ARGB_8888))); // scale along the guide
        // Dismissed first, so the check after the help action shows that help attached the overlay
        // again.
        a.tutorialOverlay.dismiss();
        toolbar(R.id.action_help);
        assertTrue(a.tutorialOverlay.isAttached());
    }

    @Test
    public void drawerTogglesAreSavedAndChecked() {
        calibrated().commit();
        start();
        tapRow(R.id.mode_partition); // paid: the paywall, and the current mode stays checked
        assertEquals(R.id.mode_ruler, checkedMode());
        // The activity is paused while the paywall is in front and resumed once it is gone,
        // matching the order a user would see.
        controller.pause();
        buyOnPaywall();
        controller.resume(); // the paywall gone, the ruler screen resumes
        // The purchase completes the requested switch, so partition becomes the one checked mode.
        assertEquals(R.id.mode_partition, checkedMode());
        tapRow(R.id.mode_circle);
        tapRow(R.id.mode_ruler);
        assertEquals(R.id.mode_ruler, checkedMode());
        // Each toggle both changes the view flag and is saved; the loop below checks the rows stay
        // checked.
        nav(R.id.bw_theme);
        assertTrue(a.rulerView.darkTheme);
        nav(R.id.fine_grid);
        nav(R.id.snap_to);
        nav(R.id.move_speed);
        assertTrue(a.rulerView.showSubGrid && a.rulerView.snapEnabled && a.rulerView.scaleByDistance);
        for (int id : new int[]{R.id.bw_theme, R.id.fine_grid, R.id.snap_to, R.id.move_speed}) {
            assertTrue(a.getResources().getResourceEntryName(id), a.navigationView.getMenu().findItem(id).isChecked());
        }
        assertTrue(prefs().getBoolean("prefs_BW", false));
        assertTrue(prefs().getBoolean("prefs_movespeed", false));
        nav(R.id.mode_level); // no accelerometer here: the level shows no reading
        assertEquals(Mode.LEVEL, a.rulerView.mode);
        assertNull(a.orientationSensor);
        // A pause and resume keeps level as the checked mode.
        controller.pause().resume();
        assertEquals(R.id.mode_level, checkedMode());
    }

    @Test
    public void menuKeyOpensDrawer() {
        calibrated().commit();
        start();
        // onKeyDown is called directly and must report the menu key as handled.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        // Two seconds of looper time let the drawer's slide run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        a.drawerLayout.computeScroll(); // the frame that ends the slide
        idle();
        assertTrue(a.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void screenSizeCalibration() {
        start();
        // The diagonal field opens with the display diagonal in inches × 25.4, formatted in mm
        // with the US locale to five decimals.
        a.calibrationOptionsDialog.findViewById(R.id.btnCalibStartDiag).performClick();
        EditText size = a.screenDiagonalDialog.findViewById(R.id.etScreenSize);
        assertEquals(String.format(java.util.Locale.US, "%.5f", a.displayDiagonal * 25.4f), size.getText().toString());
        // Cancelling leads to the default calibration warning.
        click(a.screenDiagonalDialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(a.getString(R.string.calibration_message_default),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        nav(R.id.mode_calib);
        a.calibrationOptionsDialog.findViewById(R.id.btnCalibStartDiag).performClick();
        ((EditText) a.screenDiagonalDialog.findViewById(R.id.etScreenSize)).setText("");
        click(a.screenDiagonalDialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs().getBoolean("prefs_FlagCalibrated", false));
        nav(R.id.mode_calib);
        a.calibrationOptionsDialog.findViewById(R.id.btnCalibStartDiag).performClick();
        size = a.screenDiagonalDialog.findViewById(R.id.etScreenSize);
        size.setText("."); // no number: the unit switch keeps it and OK saves nothing
        ((RadioButton) a.screenDiagonalDialog.findViewById(R.id.radioButtonInches)).setChecked(true);
        assertEquals(".", size.getText().toString());
        click(a.screenDiagonalDialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(prefs().getBoolean("prefs_FlagCalibrated", false));
        nav(R.id.mode_calib);
        a.calibrationOptionsDialog.findViewById(R.id.btnCalibStartDiag).performClick();
        size = a.screenDiagonalDialog.findViewById(R.id.etScreenSize);
        // 127 mm converts to 127 / 25.4 = 5.00000 inches.
        size.setText("127");
        ((RadioButton) a.screenDiagonalDialog.findViewById(R.id.radioButtonInches)).setChecked(true);
        assertEquals("5.00000", size.getText().toString());
        click(a.screenDiagonalDialog, DialogInterface.BUTTON_POSITIVE);
        // The dpi is the raw diagonal in pixels over 5 inches, and the view's pixels per mm is
        // that dpi / 25.4.
        float dpi = (float) (Math.hypot(a.rawWidth, a.rawHeight) / 5.0);
        assertEquals(dpi, prefs().getFloat("prefs_XDPI", 0f), 0.01f);
        assertEquals(dpi / 25.4f, a.rulerView.pixelsPerMmX, 0.001f);
        assertEquals(Mode.MEASUREMENT, a.rulerView.mode);
        assertTrue(shows(a.getString(R.string.calibrated_message)));
    }

    @Test
    public void referenceObjectCalibration() {
        start();
        // The reference-object option switches the view to calibration mode and shows the object
        // chooser text.
        a.calibrationOptionsDialog.findViewById(R.id.btnCalibStartObj).performClick();
        idle();
        assertEquals(Mode.CALIBRATION, a.rulerView.mode);
        assertEquals(View.VISIBLE, a.rolTextView.getVisibility());
        a.rolTextView.performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser lists 19 objects; item 18, the last, is the custom object.
        assertEquals(19, list.getListView().getAdapter().getCount());
        shadowOf(list).clickOnItem(1); // card height 53.98 mm
        // rolScale holds the object size in inches: 53.98 / 25.4 ≈ 2.1252.
        assertEquals(53.98f / 25.4f, a.rolScale, 1e-5f);
        float span = a.rulerView.rangeX[1] - a.rulerView.rangeX[0];
        a.calibrationButton.performClick();
        // Calibration divides the guide span in pixels by the object's inches to get the dpi.
        assertEquals(span / a.rolScale, prefs().getFloat("prefs_XDPI", 0f), 0.01f);
        assertEquals(Mode.MEASUREMENT, a.rulerView.mode);
        assertTrue(shows(a.getString(R.string.calibrated_message)));
        nav(R.id.mode_calib);
        a.calibrationOptionsDialog.findViewById(R.id.btnCalibStartObj).performClick();
        a.rolTextView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(18); // custom object
        EditText size = a.customObjectDialog.findViewById(R.id.etCustomObj);
        // The custom object field starts at 10 mm, which is 10 / 25.4 = 0.39370 inches.
        assertEquals("10.00000", size.getText().toString());
        ((RadioButton) a.customObjectDialog.findViewById(R.id.radioButtonInches)).setChecked(true);
        assertEquals("0.39370", size.getText().toString());
        float scale = a.rolScale;
        size.setText("."); // no number: nothing changes
        click(a.customObjectDialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(scale, a.rolScale, 0f);
        a.rolTextView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(18);
        size = a.customObjectDialog.findViewById(R.id.etCustomObj);
        // A zero size is accepted by the dialog, but the calibrate button then refuses with a
        // warning and stays in calibration mode.
        size.setText("0");
        click(a.customObjectDialog, DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4)); // earlier messages time out
        a.calibrationButton.performClick();
        assertTrue(shows(a.getString(R.string.rol_warning_message)));
        assertEquals(Mode.CALIBRATION, a.rulerView.mode);
    }

    @Test
    public void defaultCalibrationUsesDeviceDpi() {
        start();
        // The default option warns first; confirming saves the device's own xdpi from the display
        // metrics.
        a.calibrationOptionsDialog.findViewById(R.id.btnCalibStartDefault).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.calibration_message_default), shadowOf(warning).getMessage().toString());
        click(warning, DialogInterface.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("prefs_FlagCalibrated", false));
        assertEquals(a.getResources().getDisplayMetrics().xdpi, prefs().getFloat("prefs_XDPI", 0f), 0.01f);
    }

    @Test
    public void settingsSurviveRestart() {
        // Seeds a paid mode, an out-of-range protractor angle, a level roll, a parts count and
        // several flags to check what a fresh start restores.
        calibrated().putInt("prefs_Mode", Mode.CIRCLE.ordinal()).putBoolean("prefs_BW", true)
                .putFloat("prefs_ProtractorAngle", 200f).putFloat("prefs_level_roll", 1.5f).putInt("prefs_Parts", 7)
                .putBoolean("prefs_2D_Flag", true).putBoolean("prefs_snapto", true).commit();
        start();
        assertEquals(Mode.MEASUREMENT, a.rulerView.mode); // circle is not allowed unpaid
        assertTrue(a.rulerView.darkTheme);
        assertEquals(45f, a.rulerView.angle, 0f); // 200 is outside 0..180
        a.metricTextView.performClick();
        a.unitsPopup.getMenu().performIdentifierAction(R.id.unit_inch, 0);
        // In inches with snapping on, this drag ends at 330.1875, the 58/64 inch point that is
        // checked after the restart.
        drag(300, 160, 400, 160);
        // Full teardown before a new activity is built, so the second instance reads only what was
        // saved.
        controller.pause().stop().destroy();
        RulerActivity b = Robolectric.buildActivity(RulerActivity.class).setup().get();
        // Already calibrated, so the options dialog is never created.
        assertNull(b.calibrationOptionsDialog);
        assertEquals(1, b.unitsIndex);
        assertEquals("inch", b.metricTextView.getText().toString());
        assertEquals(330.1875f, b.rulerView.rangeX[1], 0.01f); // snapped to 58/64 inch
        // 254 dpi restored gives 10 px/mm again.
        assertEquals(10f, b.rulerView.pixelsPerMmX, 1e-4f);
        // levelAngles[0] holds the seeded prefs_level_roll of 1.5.
        assertEquals(1.5f, b.levelAngles[0], 0f);
        assertTrue(b.rulerView.darkTheme && b.rulerView.dualMeasure && b.rulerView.snapEnabled);
        // The seeded prefs_Parts value of 7 is restored as the parts-mode count in
        // AppHelpers.partCounts.
        assertEquals(7, app.ruler.AppHelpers.partCounts.get(Mode.PARTS));
    }
}
