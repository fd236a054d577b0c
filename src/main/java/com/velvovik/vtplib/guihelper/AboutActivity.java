/*
 * Fills an about screen from the launching intent, the package manager and the current theme. The
 * text and website come from the "about_text" and "about_website" extras. The app label and
 * version name come from this app's own package info. The theme's primary and accent colors are
 * resolved once and reused to tint the header, footer text and links. The signature line appends a
 * developer string formatted with the current calendar year.
 */
package com.velvovik.vtplib.guihelper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

import com.velvovik.millimeter.R;

import java.util.Calendar;

public class AboutActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate so the style is already part of the theme when the window and
        // content are built; with force false, attributes the theme already defines are kept.
        getTheme().applyStyle(R.style.OptOutEdgeToEdgeEnforcement, false);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        TextView headerTv = (TextView) findViewById(R.id.tvAboutHeader);
        TextView appNameTv = (TextView) findViewById(R.id.tvAboutFooterName);
        TextView aboutTv = (TextView) findViewById(R.id.tvAboutText);
        TextView footerWebTv = (TextView) findViewById(R.id.tvAboutFooterWebsite);
        TextView footerTg = (TextView) findViewById(R.id.tvAboutFooterTG);
        // LinkMovementMethod makes link spans in this text respond to taps; the privacy policy
        // view below gets the same treatment.
        footerTg.setMovementMethod(LinkMovementMethod.getInstance());
        TextView footerTv = (TextView) findViewById(R.id.tvAboutFooterSign);
        TextView privacyTv = (TextView) findViewById(R.id.tvAboutFooterPrivacyPolicy);
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());

        // Define the color object
        TypedValue typedValue = new TypedValue();
        // Resolve the color reference
        getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        // The same TypedValue is reused for the accent lookup, so the primary color has to be
        // copied out before the second resolveAttribute overwrites data.
        final int primaryColor = typedValue.data; // Retrieve the actual color int
        getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        final int accentColor = typedValue.data; // Retrieve the actual color int

        // Get the Intent that started this activity and extract the string
        Intent intent = getIntent();
        // These empty defaults are kept only when there is no intent at all.
        CharSequence aboutText = "";
        CharSequence website = "";
        if (intent != null) {

            aboutText = intent.getCharSequenceExtra("about_text");
            website = intent.getCharSequenceExtra("about_website");
        }

        // Get app name
        String appName = "";
        // Get version info
        String versionName = "";

        // If the lookup throws, both names stay empty and the footer is still formatted. If only
        // the second lookup fails, the label found by the first is kept.
        try {

            appName = (String) getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(
                    this.getApplicationContext().getPackageName(), 0)
            );
            PackageInfo pInfo = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        headerTv.setTextColor(primaryColor);

        // The format string takes the label as its first argument and the version as its second.
        String tvAboutFooterAppNameAndVer = getString(R.string.vtplib_guihelper_about_footer_appname_and_version, appName, versionName);
        appNameTv.setText(tvAboutFooterAppNameAndVer);
        appNameTv.setTextColor(primaryColor);

        aboutTv.setText(aboutText);

        String webSiteLink = getString(R.string.vtplib_guihelper_about_footer_webpage, website);
        footerWebTv.setText(webSiteLink);

        footerWebTv.setLinkTextColor(accentColor);

        String dev = getString(R.string.vtplib_guihelper_about_footer_sign);
        // The year is read when the screen is created, so the shown value follows the device
        // clock.
        String devInfo = getString(R.string.vtplib_guihelper_about_developer_info, Calendar.getInstance().get(Calendar.YEAR));

        // The two strings are joined with no separator added between them.
        footerTv.setText(dev + devInfo);
        footerTv.setTextColor(primaryColor);
        privacyTv.setLinkTextColor(accentColor);
    }

}
