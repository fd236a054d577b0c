/*
 * Activity that inflates the screen-slide layout and looks up a startedBy string extra when the
 * launching intent carries extras.
 */
package com.velvovik.vtplib.guihelper.screenslide;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.velvovik.millimeter.R;

public class ScreenSlideActivity extends FragmentActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screen_slide);

        // Read the "startedBy" extra
		Intent intent = getIntent();
		// Both null checks guard getExtras, which returns null when the intent has no extras.
		if (intent != null) {
		    if (intent.getExtras() != null) {
                intent.getExtras().getString("startedBy");
            }
        }
	}
	
	@Override
	public final void onPause() {
		super.onPause();
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
	}		
}
