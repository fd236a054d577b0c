/*
 * Base activity that wraps each subclass layout in a navigation drawer and acts on the drawer
 * menu. setContentView builds the drawer and menu and registers this activity as the listener.
 * drawerLayout and navigationView are therefore set only after a subclass calls it. Menu choices
 * are logged through RatingTracker and then open store links, the share screen, the about intent
 * or a tutorial overlay. The overlay is built lazily from three parallel resource arrays and then
 * reused. Back presses close the drawer first, then the tutorial, and only then fall through to
 * the default. Each onCreate increments a launch counter kept in shared preferences.
 */
package com.velvovik.vtplib.guihelper.basedrawer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvovik.millimeter.R;
import com.velvovik.vtplib.guihelper.ShareActivity;

import tasks.TutorialRunnable;

import app.rating.RatingTracker;

import app.tutorial.TutorialOverlay;
import app.tutorial.TutorialStep;

import java.util.ArrayList;

public class BaseDrawerActivity  extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Started when About is chosen; while it is null, that item only logs.
     */
    public Intent aboutIntent;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Created on the first showTutorial call and kept for later ones.
     */
    public TutorialOverlay tutorialOverlay;

    // The listener returns false: the activity manages the check marks itself.
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        handleNavigationItem(item);
        return false;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    public void handleNavigationItem(MenuItem item) {

        Intent intent = null;
        String uri = null;
        // The drawer is closed and any visible tutorial dismissed before acting on the chosen
        // item.
        drawerLayout.closeDrawers();
        if (tutorialOverlay != null && tutorialOverlay.isAttached()) {
            tutorialOverlay.dismiss();
        }

        int id = item.getItemId();
        if (id == R.id.nav_rate) {
            RatingTracker.getInstance().logAction("NavigationView", "Rate");
            intent = new Intent(Intent.ACTION_VIEW);
            // The format string receives the package name to build this app's store link.
            uri = getString(R.string.vtplib_guihelper_market_app_mobile_link, getPackageName());

            intent.setData(Uri.parse(uri));

        } else if (id == R.id.nav_share) {
            RatingTracker.getInstance().logAction("NavigationView", "Share");
            intent = new Intent(this,  ShareActivity.class);
        } else if (id == R.id.nav_invite) {
            // Only logged; intent stays null, so nothing is started.
            RatingTracker.getInstance().logAction("NavigationView", "Invite");
        } else if (id == R.id.nav_help) {
            RatingTracker.getInstance().logAction("NavigationView", "Help");
            // Help shows the overlay in this activity instead of starting one.
            showTutorial();
            intent = null;
        } else if (id == R.id.nav_tools) {
            RatingTracker.getInstance().logAction("NavigationView", "Measure Tools");
            intent = new Intent(Intent.ACTION_VIEW);
            uri = getString(R.string.vtplib_guihelper_market_developer_mobile_link);
            intent.setData(Uri.parse(uri));

        } else if (id == R.id.nav_about) {

            RatingTracker.getInstance().logAction("NavigationView", "About");
            intent = aboutIntent;

        }

        // Intent is null for Invite, Help, unmatched ids, and About when aboutIntent is unset.
        if (intent != null) {

            startActivity(intent);
        }
    }

    public final void showTutorial() {

        if (tutorialOverlay == null) {
            // The step list is static and is rebuilt only here, when the overlay is first created.
            TutorialOverlay.steps = new ArrayList<>();
            TypedArray ids = getResources().obtainTypedArray(R.array.vtplib_guihelper_tutorial_id_array);
            TypedArray res = getResources().obtainTypedArray(R.array.vtplib_guihelper_tutorial_res_array);
            TypedArray text = getResources().obtainTypedArray(R.array.vtplib_guihelper_tutorial_text_array);

            // The three arrays are read by the same index, so the image and text arrays need at
            // least as many entries as the id array. A missing resource entry yields -1.
            for (int i = 0; i < ids.length(); i++) {

                int r_id = ids.getResourceId(i, -1);
                int image_res = res.getResourceId(i, -1);
                CharSequence description_text = text.getText(i);
                TutorialOverlay.steps.add(new TutorialStep(r_id, image_res, description_text));
            }
            // TypedArrays are recycled once read, as obtainTypedArray requires.
            ids.recycle();
            res.recycle();
            text.recycle();

            tutorialOverlay = new TutorialOverlay(this, drawerLayout);
        }
        // If the overlay is already showing, a second Help tap does nothing.
        if (!tutorialOverlay.isAttached()) {
            FirebaseAnalytics firebaseAnalytics = (FirebaseAnalytics) RatingTracker.getInstance().analytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("tutorial_begin", null);
            }
            // Attach the overlay to its container and start from the first step
            TutorialOverlay overlay = tutorialOverlay;
            View overlayView = overlay.overlayView;
            if (overlayView != null) {
                overlayView.getViewTreeObserver().addOnPreDrawListener(overlay.preDrawListener);
                ViewGroup container = overlay.container;
                if (container != null) {
                    // The step index is reset so every showing starts at the first step.
                    overlay.stepIndex = 0;
                    container.addView(overlayView);
                    if (overlay.guideApp) {
                        // Bring the controls back on top of the overlay
                        LinearLayout controls = overlay.getAppLayout;
                        // Removing and re-adding the controls moves them to the end of the child
                        // list, so they are drawn after the overlay.
                        container.removeView(controls);
                        container.addView(controls);
                    }
                    // Posting defers the runnable to a later pass of the message loop, after the
                    // overlay has been added.
                    container.post(new TutorialRunnable(overlay, 19));
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.vtplib_guihelper_drawer_layout);
        if (drawer.isOpen()) {
            drawer.closeDrawers();
        } else if (tutorialOverlay != null && tutorialOverlay.isAttached()) {

            tutorialOverlay.dismiss();
        } else {

            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Track launches
        SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The first launch reads the default 0 and stores 1. A recreated activity, for example
        // after rotation, also counts as a launch.
        long currentCount = prefs.getLong("launch_count", 0);
        editor.putLong("launch_count", currentCount + 1);
        // apply writes the preference in the background without blocking onCreate.
        editor.apply();
    }

    @Override
    public final void setContentView(int layoutResID){

        // Inflated with no parent so the drawer becomes the root passed to super below.
        drawerLayout = (DrawerLayout) getLayoutInflater().inflate(R.layout.activity_base_drawer, null);
        View _content = getLayoutInflater().inflate(layoutResID, drawerLayout, false);
        // Index 0 makes the content the drawer's first child, the position DrawerLayout uses for
        // its main content under the sliding panel.
        drawerLayout.addView(_content,0);

        navigationView = (NavigationView) drawerLayout.findViewById(R.id.vtplib_guihelper_nav_view);
        navigationView.inflateMenu(R.menu.vtplib_guihelper_nav_drawer_menu);
        navigationView.setNavigationItemSelectedListener(this);
        super.setContentView(drawerLayout);
    }
}
