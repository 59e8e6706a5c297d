/*
 * Receives a configuration result string from Gs and parses it as JSON. When the JSON holds a
 * nonzero code and a nonempty target, it asks the AdManager to show a banner in the given
 * container. Every other outcome, including an empty result or any thrown error, is reported
 * through AdManager.postCallback with code 3.
 */
package com.dornevan.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;

import org.json.JSONObject;

public class ConfigResultHandler2 implements Gs.ConfigCallback {

    public final AdManager loader;
	public final AdCallback callback;
    public final Activity activity;
    public final ViewGroup container;

    public ConfigResultHandler2(AdManager loader, AdCallback callback, Activity activity, ViewGroup container) {
        this.loader = loader;
        this.callback = callback;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onResult(String result){
        try {
            if (TextUtils.isEmpty(result)) {
                AdManager.postCallback(this.loader, this.callback, 3);
                return;
            }
            JSONObject json = new JSONObject(result);
            // StringDecoder.xorDecode produces the JSON keys. optInt returns 0 for an absent key,
            // so a missing code takes the code-3 branch.
            int code = json.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            json.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            json.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            String extra = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            String target = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            // optString returns an empty string for a missing key, so an absent target also ends
            // in the code-3 branch.
            if (code != 0 && !TextUtils.isEmpty(target)) {
                if (!TextUtils.isEmpty(target)) {
                    this.loader.showBanner(this.activity, target, extra, this.container, this.callback);
                }
            } else {
                if (this.callback != null) {
                    AdManager.postCallback(this.loader, this.callback, 3);
                }
            }
        } catch (Throwable ignored) {
            AdManager.postCallback(this.loader, this.callback, 3);
        }
    }

}
