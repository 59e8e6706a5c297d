/*
 * Applies a remote configuration response to an AdReporter store, then carries out the steps that
 * depend on it. onResult parses the JSON, copies many int, boolean and string settings into the
 * reporter, most of them falling back to the stored value when their key is absent, and keeps a
 * few values in locals until the end. It then sets the personalized-ads preference, updates
 * SettingsHolder, loads nested config blocks, answers the LoginCallback, may request a login,
 * starts the MiMo ad SDK when an app id is present, and may launch through the reporter. A failure
 * before the listener has been answered becomes one failure callback plus a login request.
 */
package com.dornevan.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.minomex.ads.AdReporter;
import com.minomex.ads.CloseButtonView;
import com.android.support.sdk.Gs;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import org.json.JSONObject;

/**
 * Built with the reporter to fill, an optional listener and the activity that SDK init and launch
 * need; all the work happens in onResult.
 */
public class ConfigResultHandler3 implements Gs.ConfigCallback {
    /**
     * Used as the context for MiMoNewSdk.init and AppUtils.getAppLabel, and as the host passed to
     * config.launch.
     */
    public final Activity activity;
    /**
     * May be null; every use is guarded. With no listener the handler still updates config,
     * initializes the SDK and may launch, but no callback or login request is made.
     */
    public final LoginCallback listener;
    /**
     * Written through AdReporter's static setters; its current values serve as most fallbacks, so
     * keys missing from a response keep earlier state.
     */
    public final AdReporter config;

    public ConfigResultHandler3(AdReporter config, LoginCallback listener, Activity activity) {
        this.config = config;
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Takes the raw response text; null, empty and malformed input all end in the catch block, and
     * because Throwable is caught nothing escapes to the caller.
     */
    @Override
    public void onResult(String response) {
        // Set once a success callback has gone out, so the catch block does not send a second,
        // contradictory failure callback.
        boolean answered = false;
        try {
            // TextUtils.isEmpty treats null and an empty string alike; throwing here sends both
            // down the same failure path as a JSON parse error.
            if (TextUtils.isEmpty(response)) {
                throw new Exception(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            }
            // A malformed document throws here before any setting is written; an exception further
            // down leaves earlier writes in place, since nothing is rolled back.
            JSONObject jsonObject = new JSONObject(response);
            // Read now but applied only at the end through setOption100; optInt without a fallback
            // yields 0 when the key is missing or not numeric.
            int pendingOption = jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            // Int settings pass the stored value as fallback, so an absent key leaves it
            // unchanged, and a present but non-numeric value also yields the fallback.
            AdReporter.setOption01(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption01(this.config)));
            // optString without a fallback gives an empty string for a missing key; the empty
            // check further down then skips SDK init.
            String mimoAppId = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            // This and the next two strings, together with buttonHeight, reach the listener only
            // when the full success callback is chosen.
            String privacyUrl = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            String agreementUrl = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            String privacyGravity = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            String buttonHeight = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            // Booleans travel as ints: the stored flag becomes 1 or 0 as the fallback, and only
            // the value 1 reads as true. Example: stored true and key absent gives fallback 1, so
            // true is kept; key present with 2 gives 2 == 1, which is false.
            AdReporter.setOption02(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption02(this.config) ? 1 : 0) == 1);
            // Unlike its neighbours this flag falls back to 0, so a response without the key turns
            // it off whatever it was before.
            AdReporter.setOption03(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 0) == 1);
            AdReporter.setOption04(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption04(this.config) ? 1 : 0) == 1);
            AdReporter.setOption05(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption05(this.config) ? 1 : 0) == 1);
            AdReporter.setOption06(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption06(this.config) ? 1 : 0) == 1);
            AdReporter.setOption07(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption07(this.config) ? 1 : 0) == 1);
            AdReporter.setOption08(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption08(this.config) ? 1 : 0) == 1);
            AdReporter.setOption09(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption09(this.config) ? 1 : 0) == 1);
            AdReporter.setOption10(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption10(this.config) ? 1 : 0) == 1);
            // Fallback 0 together with the check below means a missing, zero or negative size
            // leaves the current close size as it was; only a positive value, say 48, replaces it.
            int closeSize = jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 0);
            if (closeSize > 0) {
                // closeSize is a static field, so the new size is shared across CloseButtonView
                // rather than kept in this reporter.
                CloseButtonView.closeSize = closeSize;
            }

            AdReporter.setOption11(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption11(this.config) ? 1 : 0) == 1);
            AdReporter.setOption12(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption12(this.config) ? 1 : 0) == 1);
            AdReporter.setOption13(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption13(this.config)));
            AdReporter.setOption14(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption14(this.config)));
            AdReporter.setOption15(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption15(this.config)));
            // String settings also keep the stored value when the key is absent; a present key,
            // even one holding an empty string, overwrites it.
            AdReporter.setOption16(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption16(this.config)));
            AdReporter.setOption17(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption17(this.config)));
            // Option17 is written a second time through readJsonString, with the value just read
            // passed as its fallback, so this later call settles the final value.
            AdReporter.setOption17(this.config, this.config.readJsonString(jsonObject, AdReporter.getOption17(this.config), StringDecoder.xorDecode(new byte[]{}, new byte[]{})));
            AdReporter.setOption18(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption18(this.config)));
            AdReporter.setOption19(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption19(this.config)));
            AdReporter.setOption20(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption20(this.config)));
            AdReporter.setOption21(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption21(this.config)));
            AdReporter.setOption22(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption22(this.config) ? 1 : 0) == 1);
            AdReporter.setOption23(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption23(this.config)));
            AdReporter.setOption24(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption24(this.config)));
            AdReporter.setOption25(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption25(this.config)));
            AdReporter.setOption26(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption26(this.config)));
            AdReporter.setOption27(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption27(this.config)));
            AdReporter.setOption28(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption28(this.config)));
            AdReporter.setOption29(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption29(this.config)));
            AdReporter.setOption30(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption30(this.config)));
            AdReporter.setOption31(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption31(this.config)));
            AdReporter.setOption32(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption32(this.config)));
            AdReporter.setOption33(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption33(this.config)));
            AdReporter.setOption34(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption34(this.config) ? 1 : 0) == 1);
            AdReporter.setOption35(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption35(this.config) ? 1 : 0) == 1);
            AdReporter.setOption36(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption36(this.config) ? 1 : 0) == 1);
            AdReporter.setOption37(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption37(this.config)));
            AdReporter.setOption38(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption38(this.config)));
            AdReporter.setOption39(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption39(this.config)));
            AdReporter.setOption40(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption40(this.config) ? 1 : 0) == 1);
            AdReporter.setOption41(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption41(this.config)));
            AdReporter.setOption42(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption42(this.config)));
            AdReporter.setOption43(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption43(this.config)));
            AdReporter.setOption44(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption44(this.config)));
            AdReporter.setOption45(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption45(this.config)));
            AdReporter.setOption46(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption46(this.config) ? 1 : 0) == 1);
            AdReporter.setOption47(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption47(this.config)));
            AdReporter.setOption48(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption48(this.config) ? 1 : 0) == 1);
            AdReporter.setOption49(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption49(this.config)));
            // Raw JSON text for the nested block, loaded further down only when the reporter is
            // active.
            String nestedConfigJson = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            // Falls back to an empty string and is handed to SettingsHolder after all settings are
            // written, even when empty.
            String settingsText = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), "");
            AdReporter.setOption50(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption50(this.config) ? 1 : 0) == 1);
            // A missing key gives -1 here instead of the stored value, so these two settings are
            // reset by every response that lacks them.
            AdReporter.setOption51(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), -1));
            AdReporter.setOption52(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), -1));
            // Both texts default to an empty string and are loaded after the login step whether or
            // not the reporter is active, unlike the nested and secondary blocks.
            String initConfigJson = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), "");
            String launchConfigJson = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), "");
            AdReporter.setOption53(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption53(this.config) ? 1 : 0) == 1);
            AdReporter.setOption54(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption54(this.config) ? 1 : 0) == 1);
            AdReporter.setOption55(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption55(this.config) ? 1 : 0) == 1);
            AdReporter.setOption56(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption56(this.config) ? 1 : 0) == 1);
            AdReporter.setOption57(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption57(this.config)));
            AdReporter.setOption58(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption58(this.config)));
            AdReporter.setOption59(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption59(this.config)));
            AdReporter.setOption60(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption60(this.config)));
            AdReporter.setOption61(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption61(this.config)));
            AdReporter.setOption62(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption62(this.config) ? 1 : 0) == 1);
            AdReporter.setOption63(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption63(this.config)));
            AdReporter.setOption64(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption64(this.config)));
            AdReporter.setOption64(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption64(this.config)));
            AdReporter.setOption65(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption65(this.config)));
            // Defaults to 1, so personalized ads stay enabled unless the response sends some value
            // other than 1.
            boolean personalizedAds = jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 1) == 1;

            // Kept aside and loaded together with the nested block under the same active check.
            String secondaryJson = jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), "");

            AdReporter.setOption66(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption66(this.config)));
            // Defaults to 0: a launch happens only when the response sends 1 and the reporter is
            // active.
            boolean launchNow = jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 0) == 1;
            AdReporter.setOption67(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption67(this.config) ? 1 : 0) == 1);
            AdReporter.setOption68(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption68(this.config) ? 1 : 0) == 1);
            AdReporter.setOption69(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption69(this.config)));
            AdReporter.setOption70(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption70(this.config) ? 1 : 0) == 1);
            AdReporter.setOption71(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption71(this.config)));
            AdReporter.setOption72(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption72(this.config)));
            AdReporter.setOption73(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption73(this.config)));
            AdReporter.setOption74(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption74(this.config) ? 1 : 0) == 1);
            AdReporter.setOption75(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption75(this.config) ? 1 : 0) == 1);
            AdReporter.setOption76(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption76(this.config) ? 1 : 0) == 1);
            AdReporter.setOption77(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption77(this.config)));
            AdReporter.setOption78(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption78(this.config) ? 1 : 0) == 1);
            AdReporter.setOption79(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption79(this.config)));
            AdReporter.setOption80(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption80(this.config) ? 1 : 0) == 1);
            AdReporter.setOption81(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption81(this.config) ? 1 : 0) == 1);
            AdReporter.setOption82(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption82(this.config)));
            AdReporter.setOption83(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption83(this.config) ? 1 : 0) == 1);
            AdReporter.setOption84(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption84(this.config)));
            AdReporter.setOption85(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption85(this.config)));
            AdReporter.setOption86(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption86(this.config)));
            AdReporter.setOption87(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption87(this.config)));
            AdReporter.setOption88(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption88(this.config)));
            AdReporter.setOption89(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption89(this.config)));
            AdReporter.setOption90(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption90(this.config)));
            AdReporter.setOption91(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption91(this.config)));
            AdReporter.setOption92(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption92(this.config)));
            AdReporter.setOption93(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption93(this.config)));
            AdReporter.setOption94(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption94(this.config) ? 1 : 0) == 1);
            AdReporter.setOption95(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption95(this.config)));
            AdReporter.setOption96(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption96(this.config)));
            AdReporter.setOption97(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption97(this.config)));
            AdReporter.setOption98(this.config, jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), AdReporter.getOption98(this.config)));
            // The one setter here with no fallback, so a missing key writes an empty string
            // instead of keeping the stored value.
            AdReporter.setOption99(this.config, jsonObject.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{})));
            // Applied after every other setting, using the value read at the start.
            AdReporter.setOption100(this.config, pendingOption);
            // Called before MiMoNewSdk.init below, so the preference is already set by the time
            // init runs.
            MiMoNewSdk.setPersonalizedAdEnabled(personalizedAds);
            SettingsHolder.getInstance().update(settingsText);
            // The nested and secondary blocks are loaded only when the reporter is active;
            // otherwise their texts are dropped for this response.
            if (this.config.isActive()) {
                AdReporter.getNestedConfig(this.config).load(nestedConfigJson);
                AdReporter.getSecondaryConfig(this.config).load(secondaryJson);
            }

            // Falls back to 1, so a response without this key leads to the login request below.
            int loginMode = jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 1);
            // Also defaults to 1, so by default the listener gets the success callback with four
            // empty strings and the second flag false.
            boolean emptyCallback = jsonObject.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 1) == 1;
            if (this.listener != null) {
                // The empty variant withholds the four strings read near the top; the full variant
                // passes them and sets the second flag to true.
                if (emptyCallback) {
                    this.listener.callback(true, false, "", "", "", "");
                } else {
                    this.listener.callback(true, true, privacyUrl, agreementUrl, privacyGravity, buttonHeight);
                }
                answered = true;
            }

            // Mode 1 always logs in; other modes are decided by the reporter
            if (1 == loginMode || AdReporter.needsLogin(this.config, loginMode)) {
                // Runs after the callback, so the listener gets the config result before loginMi;
                // with no listener no login is requested.
                if (this.listener != null) {
                    this.listener.loginMi();
                }
            }

            // An absent or empty app id skips SDK init entirely; when it runs, debug is forced off
            // and an InitListener receives the outcome.
            if (!TextUtils.isEmpty(mimoAppId)) {
                MIMOAdSdkConfig.Builder builder = new MIMOAdSdkConfig.Builder().setDebug(false);
                MIMOAdSdkConfig sdkConfig = builder.build();
                MiMoNewSdk.init(ConfigResultHandler3.this.activity, mimoAppId, AppUtils.getAppLabel(ConfigResultHandler3.this.activity), sdkConfig, new InitListener());
            }

            // These loads run after SDK init, so an exception here still leaves the listener
            // answered and the catch block stays silent.
            AdReporter.getInitConfig(this.config).load(initConfigJson);
            AdReporter.getLaunchConfig(this.config).load(launchConfigJson);
            // Both the active flag and launchNow must hold; null is passed as the second argument
            // to launch.
            if (this.config.isActive() && (launchNow)) {
                this.config.launch(ConfigResultHandler3.this.activity, null);
            }
        } catch (Throwable e) {
            // Reports failure only if no success callback went out; the listener then gets false
            // for both flags with empty strings and is still asked to log in.
            if (this.listener != null && !answered) {
                this.listener.callback(false, false, "", "", "", "");
                this.listener.loginMi();
            }

        }

    }
}
