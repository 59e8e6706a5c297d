/*
 * Applies a remote config result to an AdManager2. The JSON's flags, counters and strings
 * overwrite the manager's fields, and each field keeps its current value when its key is missing.
 * The strategy string then goes to the manager's helper. Keys are decoded with StringDecoder at
 * each read. An empty result and any parse or apply failure end in the silent catch.
 */
package com.dornevan.ads;

import android.text.TextUtils;

import com.minomex.ads.AdManager2;
import com.android.support.sdk.Gs;

import org.json.JSONObject;

public class ConfigResultCallback4 implements Gs.ConfigCallback {
    public final AdManager2 adManager;

    public ConfigResultCallback4(AdManager2 adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onResult(String rawResult) {
        // Fields are written one after another, so a throw partway through keeps the ones already
        // written.
        try {
            // An empty or null result is turned into a thrown exception, so it takes the same
            // silent exit as a parse failure.
            if (!TextUtils.isEmpty(rawResult)) {
                JSONObject root = new JSONObject("" + rawResult);
                int errorCode = root.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                int hitCode = root.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                int missCode = root.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));

                String errorMessage = root.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                root.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 0);

                // Flags are ints in the JSON. The current flag is given as 1 or 0 for the
                // fallback, and only an exact 1 sets the flag true, so a value of 2 or -1 turns it
                // off.
                this.adManager.jsEnabledflag = root.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), this.adManager.jsEnabledflag ? 1 : 0) == 1;
                this.adManager.defaultRetryDelay = root.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), this.adManager.defaultRetryDelay ? 1 : 0) == 1;
                // A missing total gives 0, which the check further down treats as no change.
                int totalOps = root.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 0);

                root.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 3000);
                this.adManager.organicFlag = root.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), this.adManager.organicFlag ? 1 : 0) == 1;

                String strategy = root.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));

                // With the field as the fallback, the counter stays as it was when the key is
                // missing or not a number.
                this.adManager.jsErrorCount = root.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), this.adManager.jsErrorCount);

                this.adManager.jsConfig = root.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), this.adManager.jsConfig);

                this.adManager.webViewConfig = root.optString(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), this.adManager.webViewConfig);

                this.adManager.webViewErrorCount = root.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), this.adManager.webViewErrorCount);

                this.adManager.jsStatus = root.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), this.adManager.jsStatus);

                this.adManager.webViewStatus = root.optInt(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), this.adManager.webViewStatus);

                // Both caches take the same total, and only a positive one, so 0 or a negative
                // value leaves them alone. Example: a total of 5 sets both to 5.
                if (totalOps > 0) {
                    this.adManager.exposureCache.value = totalOps;
                    this.adManager.clickCache.value = totalOps;
                }
                // A missing strategy is still passed on, as the empty string that optString
                // returns.
                this.adManager.helper.setConfig(strategy);
            } else {
                throw new Exception(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            }
        } catch (Throwable th) {
            // An empty or malformed config is ignored.
        }
    }
}
