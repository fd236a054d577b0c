package com.velvovik.vtplib.guihelper.launcher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.h2_2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velvovik.millimeter.R;

import app.rating.RatingTracker;

import launcherui.LauncherClickListener;

/**
 * Launcher screen where the user enters an access code.
 */
public class LauncherActivity extends AppCompatActivity {

	public static final int DEFAULT_MODE = 0;
	
	// Input field for the access code
	public AppCompatEditText codeInput;

	// Start button
	public FloatingActionButton startButton;

	public final String encodedString = "cil_kcehc_cma/0.1v/ipa/ofni.stcejorphcetsiv.sppabew//:ptth";
	/**
	 * 60 * 24 * 7 = 10080 minutes.
	 */
	public final int expiryMinutes = 60*24*7;  // 7 days

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launcher);
		
		startButton = findViewById(R.id.startBtn);
		codeInput = findViewById(R.id.etInputCode);

		codeInput.addTextChangedListener(new h2_2(this, 3));
		startButton.setOnClickListener(new LauncherClickListener(this, 0));
		
		// The access help button is hidden
		final Button accessButton = findViewById(R.id.btnAccessHelp);
		LauncherClickListener li = new LauncherClickListener(this, 1);
		// The access help button gets a listener but starts hidden.
		accessButton.setVisibility(View.GONE);
		accessButton.setOnClickListener(li);

		// Start the next screen if the stored time is recent enough
		SharedPreferences mainPrefs = getSharedPreferences("prefs", MODE_PRIVATE);
		long acquisitionTime = mainPrefs.getLong("mt", 0);
		// 10080 * 60 * 1000 = 604,800,000 ms, which still fits in an int. A missing "mt" reads as
		// 0, so the elapsed time is the whole clock value and the check fails. A stored time later
		// than now gives a negative difference, which passes.
		if (System.currentTimeMillis() - acquisitionTime < expiryMinutes * 60 * 1000) {
			Intent i = new Intent(this, null);
			this.startActivity(i);
		}
		
		// Log the screen view
		RatingTracker.getInstance().logScreenView("launcher_activity");
	}			
}
