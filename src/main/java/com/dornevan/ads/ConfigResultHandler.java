package com.dornevan.ads;

import android.content.Context;
import android.text.TextUtils;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;

import org.json.JSONObject;

public class ConfigResultHandler implements Gs.ConfigCallback {
    public final Context context;
    public final AdManager owner;
    public final AdCallback callback;

    public ConfigResultHandler(AdManager owner,
                               AdCallback callback,
                               Context context) {
        this.owner = owner;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResult(String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                AdManager.postCallback(owner, callback, 3);
            } else {
                JSONObject json = new JSONObject(data);
                int enabled = json.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                json.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                json.optInt(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                String extras = json.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                String configKey = json.optString(AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                if (enabled != 0 && !TextUtils.isEmpty(configKey)) {
                    if (!TextUtils.isEmpty(configKey)) {
                        if (callback != null) {
                            owner.loadAdFromConfig(context, configKey, callback, extras);
                        } else {
                            owner.configKey = configKey;
                        }
                    }
                } else {
                    if (callback != null) {
                        AdManager.postCallback(owner, callback, 3);
                    }
                }
            }
        } catch (Throwable t) {
            AdManager.postCallback(owner, callback, 3);
        }
    }
}
