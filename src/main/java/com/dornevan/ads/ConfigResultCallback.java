/*
 * Wraps a Gs.ConfigCallback so that each config result is answered at once, using the
 * default-cached copy when the result is empty. The result is then queued on config.executor so
 * that ConfigParseTask can cache it.
 */
package com.dornevan.ads;

import android.text.TextUtils;

import com.android.support.sdk.Gs;

public class ConfigResultCallback implements Gs.ConfigCallback {
    public final AdConfig config;
    public final Gs.ConfigCallback delegate;
    public final String fallbackKey;

    public ConfigResultCallback(AdConfig config, Gs.ConfigCallback delegate, String fallbackKey) {
        this.config = config;
        this.delegate = delegate;
        this.fallbackKey = fallbackKey;
    }

    @Override
    public void onResult(String result) {
        if (delegate != null) {
            // This read happens before the parse task is queued, so it returns a value stored by
            // an earlier result, never this one.
            String finalResult = TextUtils.isEmpty(result) ? config.defaultCache.get(fallbackKey) : result;
            delegate.onResult(finalResult);
        }
        config.executor.execute(new ConfigParseTask(this, result));
    }
}
