/*
 * Handles a config result from Gs by parsing it as JSON. It then either asks AdManager to show an
 * ad from the named config file or posts result code 3 to the callback. Code 3 is posted for empty
 * input and for any parse or runtime error. It is also posted when the status field is zero or the
 * config file field is empty, provided a callback exists.
 */
package com.dornevan.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;

import org.json.JSONObject;

public class ConfigResultCallback2 implements Gs.ConfigCallback {
    public final AdManager owner;
    public final AdCallback callback;
    public final Activity activity;

    public ConfigResultCallback2(AdManager owner, AdCallback cb, Activity activity) {
        this.owner = owner;
        this.callback = cb;
        this.activity = activity;
    }

    @Override
    public void onResult(String configJson) {
        try {
            if (TextUtils.isEmpty(configJson)) {
                AdManager.postCallback(owner, callback, 3);
            } else {
                JSONObject json = new JSONObject(configJson);
                int code = json.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                json.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                json.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                String suuid = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                String configFile = json.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                // A nonzero status together with a non-empty file name, for example status 1 and a
                // file name, leads to showAdFromConfig with the suuid. Any other combination posts
                // code 3 only when callback is not null.
                if (code != 0 && !TextUtils.isEmpty(configFile)) {
                    if (!TextUtils.isEmpty(configFile)) {
                        owner.showAdFromConfig(activity, configFile, callback, suuid);
                    }
                } else if (callback != null) {
                    AdManager.postCallback(owner, callback, 3);
                }
            }
        } catch (Throwable ignored) {
            AdManager.postCallback(owner, callback, 3);
        }
    }
}
