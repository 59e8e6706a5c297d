/*
 * Adds the start-up config fetch to com.dornevan.ads.RuntimeCheck. fetchBaseConfig asks Gs for the
 * "base" config and lets ConfigResultHandler3 parse it into the shared AdReporter. From the
 * LoginCallback, it records the inherited enabled flag and the privacy choice in shared state
 * before handing the parsed values to the caller. The permission hook does nothing.
 */
package com.shell.ads;

import android.app.Activity;

import com.android.mi.MiAdManager;
import com.android.support.sdk.Gs;
import com.dornevan.ads.ConfigResultHandler3;
import com.dornevan.ads.LoginCallback;
import com.dornevan.ads.ResultCallback;
import com.dornevan.ads.StringDecoder;
import com.minomex.ads.AdReporter;

/**
 * The start's checks, over the state of com.dornevan.ads.RuntimeCheck: the base config and the
 * permission answers.
 */
public class RuntimeCheck extends com.dornevan.ads.RuntimeCheck {
    /** The config key of the base config. */
    public static final String BASE_CONFIG = "base";

    /**
     * Fetches the base config into the AdReporter; the callback gets whether it answered, the
     * privacy and agreement addresses, the dialog gravity and the button height it sent.
     */
    public static void fetchBaseConfig(final Activity activity, final ResultCallback callback) {
        // The singleton is captured once, so the handler and the anonymous callback write to the
        // same reporter.
        final AdReporter reporter = AdReporter.Holder.INSTANCE;
        Gs.getConfig(activity, BASE_CONFIG, new ConfigResultHandler3(reporter, new LoginCallback() {
            @Override
            public void callback(boolean available, boolean privacyTexts, String privacyUrl, String agreementUrl, String gravity, String height) {
                // enabled is the inherited static flag. It is set before the caller's callback
                // runs, so the caller already sees the new value.
                enabled = available;
                reporter.showPrivacy = privacyTexts;
                // Gravity and height arrive as strings and are narrowed from long to int; any
                // value beyond int range wraps.
                callback.callback(available, privacyUrl, agreementUrl, (int) StringDecoder.parseLongOrZero(gravity), (int) StringDecoder.parseLongOrZero(height));
            }

            @Override
            public void loginMi() {
                // The game takes no account: the sign-in's answer is not used.
                MiAdManager.getInstance().login(activity, (code, account) -> {
                });
            }
        }, activity));
    }

    /** Nothing in the runtime asks for a permission of its own, so no answer is waited for. */
    public static void onPermissionResult(Activity activity, int requestCode, int[] grantResults) {
    }
}
