/*
 * Builds one JSON report record from the constructor's values and appends it to the list kept for
 * that record's adType in the target's pendingReports map, creating the list on first use. All of
 * this happens while holding a lock on that map. When the list's size reaches threshold, the
 * target's static flushPendingReports is called with the stored context while the lock is still
 * held. The constructor used fixes mode (0 for AdManager2, 1 for AdConfig), and run casts target
 * to match. Any Throwable, including a JSONException from put or a failure while flushing, is
 * swallowed, so a failed report is dropped silently.
 */
package com.dornevan.ads;

import android.content.Context;

import com.minomex.ads.AdManager2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Queues a report event and flushes the queue once the threshold is reached.
 */
public class EventQueueTask  implements Runnable {
    /**
     * Typed as Object so either owner type fits; mode is the only thing telling run which cast is
     * valid.
     */
    public final Object target;
    public final int adType;
    public final String name;
    /**
     * Final and set only by the constructors: 0 by the AdManager2 one, 1 by the AdConfig one,
     * which selects the else branch in run.
     */
    public final int mode;
    public final String value;
    /**
     * Checked with >= after the add, so a threshold of 3 flushes when the third record lands, and
     * 0 or 1 flushes on every run.
     */
    public final int threshold;
    public final Context context;
    /**
     * Holds the constructor's adPosId argument.
     */
    public final String extra;
    public EventQueueTask(AdManager2 target, int type, String name, String value, String adPosId, String adSource,
                               int threshold, Context context) {
        mode = 0;
        this.target = target;
        this.adType = type;
        this.name = name;
        this.value = value;
        this.extra = adPosId;
        this.threshold = threshold;
        this.context = context;
    }

    @Override public void run() {
        if (mode == 0) {
            try {
                // Other tasks for the same target wait here, so two of them cannot both find no
                // list and each create one for the same adType.
                synchronized (((AdManager2) target).pendingReports) {
                    List<JSONObject> queue = ((AdManager2) target).pendingReports.get(adType);
                    if (queue == null) {
                        queue = new ArrayList<>();
                        ((AdManager2) target).pendingReports.put(adType, queue);
                    }
                    // Each record carries name, value, adType, extra, an empty string and the
                    // constant 1, each under its own key.
                    JSONObject item = new JSONObject();
                    item.put(StringDecoder.xorDecode(new byte[]{},
                                             new byte[]{}), name);
                    item.put(StringDecoder.xorDecode(new byte[]{},
                                             new byte[]{}), value);
                    item.put(StringDecoder.xorDecode(new byte[]{},
                                             new byte[]{}), adType);
                    item.put(StringDecoder.xorDecode(new byte[]{},
                                             new byte[]{}), extra);
                    item.put(StringDecoder.xorDecode(new byte[]{},
                                             new byte[]{}), "");
                    item.put(StringDecoder.xorDecode(new byte[]{},
                                             new byte[]{}), 1);
                    queue.add(item);
                    // Flushing happens inside the lock, so no other task on this target can append
                    // until flushPendingReports returns.
                    if (queue.size() >= threshold) {
                        AdManager2.flushPendingReports((AdManager2) target, context);
                    }
                }
            } catch (Throwable ignored) {}
        } else {
            try {
                // Same get-or-create, append and flush sequence as the mode 0 branch, using
                // AdConfig's map and flush method.
                synchronized (((AdConfig) target).pendingReports) {
                    List<JSONObject> queue = ((AdConfig) target).pendingReports.get(adType);
                    if (queue == null) {
                        queue = new ArrayList<>();
                        ((AdConfig) target).pendingReports.put(adType, queue);
                    }
                    JSONObject item = new JSONObject();
                    item.put(StringDecoder.xorDecode(new byte[]{},
                                             new byte[]{}), name);
                    item.put(StringDecoder.xorDecode(new byte[]{},
                                             new byte[]{}), value);
                    item.put(StringDecoder.xorDecode(new byte[]{},
                                             new byte[]{}), adType);
                    item.put(StringDecoder.xorDecode(new byte[]{},
                                             new byte[]{}), extra);
                    item.put(StringDecoder.xorDecode(new byte[]{},
                                             new byte[]{}), "");
                    item.put(StringDecoder.xorDecode(new byte[]{},
                                             new byte[]{}), 1);
                    queue.add(item);
                    if (queue.size() >= threshold) {
                        AdConfig.flushPendingReports((AdConfig) target, context);
                    }
                }
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Selects mode 1, so run treats target as an AdConfig.
     */
    public EventQueueTask(AdConfig target, int type, String name, String value, String adPosId, String adSource,
                               int threshold, Context context) {
        mode = 1;
        this.target = target;
        this.adType = type;
        this.name = name;
        this.value = value;
        this.extra = adPosId;
        this.threshold = threshold;
        this.context = context;
    }
}
