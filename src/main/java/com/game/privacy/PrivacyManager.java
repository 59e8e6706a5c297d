/*
 * Manages privacy consent and the privacy screen through one shared instance. Consent and the two
 * addresses live in the private "privacy" preferences, so they survive restarts. showPrivacyDialog
 * stores consent before answering. showFloatPrivacy adds an entry that opens PrivacyActivity,
 * which reads the addresses back. Dialog gravity and button height are kept only in memory.
 */
package com.game.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dornevan.ads.FloatItem;
import com.dornevan.ads.PrivacyPopup;
import com.dornevan.ads.ScreenUtils;

/**
 * The user's consent to the privacy policy (kept across starts), the privacy dialog, the privacy
 * screen with the game's privacy and agreement addresses, and its floating entry on the game screen.
 */
public class PrivacyManager {
    /**
     * These names are the stored keys; renaming one loses the values saved under the old name.
     */
    static final String PREFS = "privacy";
    static final String AGREED = "agreed";
    static final String PRIVACY_URL = "privacy_url";
    static final String AGREEMENT_URL = "agreement_url";

    private static final PrivacyManager instance = new PrivacyManager();

    /** The dialog's gravity and its enter button's height as the base config sent them; PrivacyPopup has a fixed layout and takes neither. */
    public int dialogGravity;
    public int dialogEnterBtnHeight;

    public static PrivacyManager getInstance() {
        return instance;
    }

    /**
     * Every call opens the same named file, so all methods here share one store.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isUserAgreed(Context context) {
        // Answers false until the allow button has been tapped once.
        return prefs(context).getBoolean(AGREED, false);
    }

    /** Shows the privacy popup: its allow button keeps the consent and answers true, a tap beside it answers false. */
    public void showPrivacyDialog(final Activity activity, final PrivacyCallBack callBack) {
        final PrivacyPopup popup = PrivacyPopup.getInstance();
        popup.show(activity, v -> {
            popup.hide();
            // apply writes to disk in the background but updates memory at once, so isUserAgreed
            // answers true straight after.
            prefs(activity).edit().putBoolean(AGREED, true).apply();
            callBack.result(true);
        }, v -> {
            popup.hide();
            // Declining stores nothing, so isUserAgreed stays false.
            callBack.result(false);
        });
    }

    public void gotoPrivacyActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyActivity.class));
    }

    /** Puts a small "Privacy" entry on the activity's right edge that opens the privacy screen. */
    public void showFloatPrivacy(final Activity activity) {
        FloatItem item = new FloatItem("Privacy", Color.BLACK, Color.WHITE, null, null, v -> gotoPrivacyActivity(activity));
        TextView entry = new TextView(activity);
        entry.setText(item.title);
        entry.setTextColor(item.titleColor);
        entry.setBackgroundColor(item.bgColor);
        int padding = ScreenUtils.dpToPx(activity, 5);
        entry.setPadding(padding, padding, padding, padding);
        entry.setOnClickListener(item.clickListener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(entry, params);
    }

    public void setGamePrivateUrl(Context context, String url) {
        // Stored for PrivacyActivity, which shows it.
        prefs(context).edit().putString(PRIVACY_URL, url).apply();
    }

    public void setAgreementUrl(Context context, String url) {
        prefs(context).edit().putString(AGREEMENT_URL, url).apply();
    }

    public void setDialogGravity(int gravity) {
        dialogGravity = gravity;
    }

    public void setDialogEnterBtnHeight(int height) {
        dialogEnterBtnHeight = height;
    }
}
