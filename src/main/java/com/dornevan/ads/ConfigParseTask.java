/*
 * Stores one config JSON string in one of two caches of the owner's AdConfig, under the owner's
 * fallbackKey. ConfigResultCallback.onResult creates this task and runs it on config.executor. An
 * integer flag in the JSON chooses the cache: the TTL cache gets a trimmed copy, and the default
 * cache gets the raw string.
 */
package com.dornevan.ads;

import android.text.TextUtils;

import org.json.JSONObject;

public class ConfigParseTask implements Runnable {
    public final ConfigResultCallback owner;
    public final String json;

    public ConfigParseTask(ConfigResultCallback owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        // The catch below swallows any parse or cache failure, so a malformed payload leaves both
        // caches as they were.
        try {
            // An empty result caches nothing, so later fallback reads keep returning the value an
            // earlier result stored.
            if (TextUtils.isEmpty(json)) return;
            JSONObject obj = new JSONObject(json);
            boolean mainEnabled = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
            // The second flag defaults to the value of the first, so when it is missing, a first
            // flag of 1 alone routes the JSON to the TTL cache.
            boolean hasTtl = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), mainEnabled ? 1 : 0) == 1;
            if (hasTtl) {
                long ttl = obj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
                // A missing, zero or negative TTL keeps the cache's current TTL.
                if (ttl > 0) owner.config.ttlCache.setTtl(ttl);
                // Two keys are removed before the object is serialised again, so the TTL-cached
                // copy lacks them.
                obj.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                obj.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                owner.config.ttlCache.put(owner.fallbackKey, obj.toString());
            } else {
                owner.config.defaultCache.put(owner.fallbackKey, json);
            }
        } catch (Throwable ignored) { }
    }
}
