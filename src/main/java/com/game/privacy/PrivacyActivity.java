/*
 * Builds the screen in code: a white vertical layout padded by 10dp, holding one black TextView
 * per stored address, privacy first and agreement second.
 */
package com.game.privacy;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevan.ads.ScreenUtils;

/** The privacy screen: the game's privacy and agreement addresses as the base config gave them. */
public class PrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = ScreenUtils.dpToPx(this, 10);
        layout.setPadding(padding, padding, padding, padding);
        for (String key : new String[]{PrivacyManager.PRIVACY_URL, PrivacyManager.AGREEMENT_URL}) {
            TextView address = new TextView(this);
            // The addresses come from PrivacyManager's preferences, and one never stored shows as
            // an empty line.
            address.setText(PrivacyManager.prefs(this).getString(key, ""));
            address.setTextColor(Color.BLACK);
            // Web addresses in the text become tappable links.
            address.setAutoLinkMask(Linkify.WEB_URLS);
            layout.addView(address);
        }
        setContentView(layout);
    }
}
