/*
 * Holds remote switches parsed from a config string, each one a key mapped to a percent. setConfig
 * stores the text and rebuilds switchMap. Each isKey…Enabled check then reports its switch on when
 * the text is non-empty, its key is mapped, and the percent is 100 or a random roll falls below
 * it. The keys are fixed in the constructor, and no check can return true until setConfig has been
 * given non-empty text.
 */
package com.dornevan.ads;

import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.Map;
import java.util.Random;

public class SwitchConfig {

    public final String keyA;
    public final String keyB;
    public final String keyC;
    public final String keyD;
    public final String keyE;
    public final String keyF;
    public final String keyG;
    public final String keyH;
    public final String keyI;
    /**
     * Holds key-to-percent entries; setConfig clears and refills this map while holding its lock.
     */
    public final Map<String, Integer> switchMap;
    /**
     * Every check requires this text to be non-empty, so a null or empty config turns all switches
     * off.
     */
    public String configText;

    public SwitchConfig() {
        this.keyA = StringDecoder.xorDecode(new byte[]{}, new byte[]{});
        this.keyB = StringDecoder.xorDecode(
                new byte[]{},
                new byte[]{});
        this.keyC = StringDecoder.xorDecode(new byte[]{}, new byte[]{});
        this.keyD = StringDecoder.xorDecode(new byte[]{}, new byte[]{});
        this.keyE = StringDecoder.xorDecode(new byte[]{}, new byte[]{});
        this.keyF = StringDecoder.xorDecode(new byte[]{}, new byte[]{});
        this.keyG = StringDecoder.xorDecode(new byte[]{}, new byte[]{});
        this.keyH = StringDecoder.xorDecode(new byte[]{}, new byte[]{});
        StringDecoder.xorDecode(new byte[]{}, new byte[]{});
        this.keyI = StringDecoder.xorDecode(
                new byte[]{},
                new byte[]{});
        this.switchMap = new ArrayMap<>();
    }

    public boolean isKeyFEnabled() {
        // A percent of 100 is always on. Any other value, such as 30, is on when the roll is 0..29
        // out of 100, so about 30% of calls. A value of 0 or below is never on, and a value over
        // 100 is always on.
        return !TextUtils.isEmpty(this.configText) && this.switchMap.containsKey(this.keyF) && (this.switchMap.get(this.keyF) == 100 || this.rollPercent(this.switchMap.get(this.keyF)));
    }

    public boolean isKeyHEnabled() {
        return !TextUtils.isEmpty(this.configText) && this.switchMap.containsKey(this.keyH) && (this.switchMap.get(this.keyH) == 100 || this.rollPercent(this.switchMap.get(this.keyH)));
    }

    public boolean isKeyBEnabled() {
        return !TextUtils.isEmpty(this.configText) && this.switchMap.containsKey(this.keyB) && (this.switchMap.get(this.keyB) == 100 || this.rollPercent(this.switchMap.get(this.keyB)));
    }

    public boolean isKeyEEnabled() {
        return !TextUtils.isEmpty(this.configText) && this.switchMap.containsKey(this.keyE) && (this.switchMap.get(this.keyE) == 100 || this.rollPercent(this.switchMap.get(this.keyE)));
    }

    public boolean isKeyAEnabled() {
        return !TextUtils.isEmpty(this.configText) && this.switchMap.containsKey(this.keyA) && (this.switchMap.get(this.keyA) == 100 || this.rollPercent(this.switchMap.get(this.keyA)));
    }

    /**
     * Parses the config text into key/percent entries; an entry without a percent counts as 100.
     */
    public void setConfig(String configText) {
        // The text is stored before parsing, so if parsing fails partway the checks still see
        // non-empty text together with whatever entries were already added.
        this.configText = configText;
        synchronized (this.switchMap) {
            // Clearing first ensures that entries from an earlier config never survive a new one,
            // even when the new text is empty.
            this.switchMap.clear();
            try {
                if (!TextUtils.isEmpty(configText)) {
                    String[] split = configText.split(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                    if (split != null && split.length > 0) {
                        for (String entry : split) {
                            if (!TextUtils.isEmpty(entry)) {
                                if (entry.contains(StringDecoder.xorDecode(new byte[]{}, new byte[]{}))) {
                                    // Only the first two parts of a split entry are used. A
                                    // missing or non-numeric percent throws, and only that entry
                                    // is skipped.
                                    String[] kv = entry.split(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                                    try {
                                        this.switchMap.put(kv[0], Integer.valueOf(kv[1]));
                                    } catch (RuntimeException e) {
                                    }
                                } else {
                                    this.switchMap.put(entry, 100);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable th) {
            }
        }
    }

    public boolean isKeyGEnabled() {
        return !TextUtils.isEmpty(this.configText) && this.switchMap.containsKey(this.keyG) && (this.switchMap.get(this.keyG) == 100 || this.rollPercent(this.switchMap.get(this.keyG)));
    }

    /**
     * Returns true when a random value in 0..99 is below the given percent.
     */
    public final boolean rollPercent(int p) {
        // A percent of 0 or below returns false without rolling, and 100 or above always returns
        // true.
        return p > 0 && new Random().nextInt(100) < p;
    }
}
