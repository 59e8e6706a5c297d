package com.minomex.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.support.sdk.Gs;
import com.dornevan.ads.AppUtils;
import com.dornevan.ads.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置拉取结果回调
 */
public class ConfigResultCallback3 implements Gs.ConfigCallback {
    public final Activity activity;
    public final String defaultAdId;
    public final AdReporter host;

    public ConfigResultCallback3(AdReporter adReporter, Activity activity, String adId) {
        this.host = adReporter;
        this.activity = activity;
        this.defaultAdId = adId;
    }

    @Override
    public void onResult(final String configJson) {
        try {
            if (TextUtils.isEmpty(configJson)) {
                this.host.reportError(this.activity, "", StringDecoder.xorDecode(new byte[]{}, new byte[]{}), "", 3, StringDecoder.xorDecode(new byte[]{}, new byte[]{}) + configJson);
                return;
            }
            JSONObject configObj = new JSONObject(configJson);
            int code = configObj.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            int mode = configObj.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            String adId = configObj.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            String msg = configObj.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            this.host.setSessionId(configObj.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{})));
            String newAdId = configObj.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(newAdId)) {
                adId = newAdId;
            }
            if (TextUtils.isEmpty(adId)) {
                adId = this.defaultAdId;
            }
            this.host.setConfigType(mode);
            if (!TextUtils.isEmpty(adId)) {
                this.host.configCache.updateConfig(adId, StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            }

            AdConfigCache.ConfigEntry entry = this.host.configCache.nextEntry();
            if (code == 0 || entry == null) {
                if (code != 0) {
                    this.host.reportError(this.activity, "", StringDecoder.xorDecode(new byte[]{}, new byte[]{}), msg, 3, StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            if (entry.type == 4) {
                AdManager.getInstance().loadRewardVideoAd(this.activity, adId, null);
            }
        } catch (Throwable e) {
            String errorStack = "";
            if (this.host.verbose) {
                String stackTrace = AppUtils.stackTraceToString(e);
                errorStack = e instanceof JSONException ? configJson : stackTrace;
            }
            this.host.reportError(this.activity, "", StringDecoder.xorDecode(new byte[]{}, new byte[]{}), "", 3, errorStack);
        }
    }
}
