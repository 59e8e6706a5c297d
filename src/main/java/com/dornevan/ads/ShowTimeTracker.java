/*
 * Remembers when each key was first marked within a time window and answers whether that mark is
 * still inside the window, using elapsed realtime so wall-clock changes don't matter.
 */
package com.dornevan.ads;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ShowTimeTracker {
    /**
     * 记录已显示的广告时间戳
     */
    public final Map<String, Long> timestamps = new HashMap<>();
    /**
     * 广告显示时间窗口，单位毫秒
     */
    public int windowMillis = 120_000;

    /**
     * Replaces the 120000 ms default.
     */
    public ShowTimeTracker(int millis) {
        super();
        windowMillis = millis;
    }

    /**
     * 标记广告已展示
     *
     * @param key 广告标识
     */
    public synchronized void markShown(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A key still inside its window keeps its original time. With a 120000 ms window, marks at
        // 10000 and 50000 keep 10000, and the key expires at 130000.
        if (isRecentlyShown(key)) {
            return;
        }
        timestamps.put(key, SystemClock.elapsedRealtime());
    }

    /**
     * 判断广告是否在时间窗口内已展示
     *
     * @param key 广告标识
     * @return 是否展示过
     */
    public synchronized boolean isRecentlyShown(String key) {
        if (TextUtils.isEmpty(key) || !timestamps.containsKey(key)) {
            return false;
        }
        Long shownTime = timestamps.get(key);
        if (shownTime == null || shownTime == 0L) {
            return false;
        }
        // The comparison is strict: exactly windowMillis after marking, the key counts as not
        // shown.
        return SystemClock.elapsedRealtime() - shownTime < windowMillis;
    }

    /**
     * 设置广告显示时间窗口
     *
     * @param millis 时间毫秒
     */
    public void setWindowMillis(int millis) {
        windowMillis = millis;
    }
}
