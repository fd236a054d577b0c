package com.velvovik.vtplib.guihelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvovik.millimeter.R;

/** Started by the drawer's share item: shares the app's store link through a chooser, then closes. */
public class ShareActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, getString(R.string.vtplib_guihelper_market_app_web_link, getPackageName()));
        startActivity(Intent.createChooser(send, null));
        finish();
    }
}
