package com.revenuecat.purchases.ui.revenuecatui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.revenuecat.purchases.Purchases;

/**
 * Stand-in for RevenueCat's paywall screen (not served): a plain screen offering buy, restore and close. Buy fails as
 * billing unavailable unless the store answers paid; restore finds what the store has sold; close (or back) cancels.
 */
public class PaywallActivity extends Activity {
    public static final String EXTRA_RESULT = "paywall_result";
    public static final String RESULT_PURCHASED = "purchased";
    public static final String RESULT_RESTORED = "restored";
    public Button buy;
    public Button restore;
    public Button close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Premium");
        layout.addView(title);
        buy = addButton(layout, "Buy");
        restore = addButton(layout, "Restore purchases");
        close = addButton(layout, "Close");
        buy.setOnClickListener(v -> answer(Purchases.storeBuy("premium") ? RESULT_PURCHASED
                : "Billing is not available on this device"));
        restore.setOnClickListener(v -> answer(RESULT_RESTORED));
        close.setOnClickListener(v -> finish());
        setContentView(layout);
    }

    private Button addButton(LinearLayout layout, String text) {
        Button button = new Button(this);
        button.setText(text);
        layout.addView(button);
        return button;
    }

    private void answer(String result) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, result));
        finish();
    }
}
