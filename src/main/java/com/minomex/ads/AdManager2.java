/*
 * One lazily created manager for GDT ads. Its constructor runs once and, only when a foreground
 * activity exists, fetches the global settings through ConfigResultCallback4 and starts a preload.
 * Event reports go to a single-thread executor as EventQueueTask jobs. sendReports drains a
 * queued-event map into the log. The banner fields hold the native banner until destroyBannerAds
 * clears them.
 */
package com.minomex.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.dornevan.ads.ActivityUtils;
import com.dornevan.ads.ConfigResultCallback4;
import com.dornevan.ads.EventQueueTask;
import com.dornevan.ads.SwitchConfig;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The GDT ad manager. Created once the GDT SDK has started: it asks the config server for the
 * global GDT settings and for the ad positions to preload into {@link AdManager}, keeps the
 * native banner on screen and reports ad events.
 */
public class AdManager2 {
    public static final String TAG = "AdManager2";
    /** Config names of the global GDT settings and of the positions preloaded at start. */
    public static final String GLOBAL_CONFIG = "gdt";
    public static final String PRELOAD_CONFIG = "gdt_preload";

    /**
     * Being volatile lets the double-checked getInstance see a fully built manager from any
     * thread.
     */
    public static volatile AdManager2 instance;

    // Global settings, set by ConfigResultCallback4.
    public boolean jsEnabledflag;
    public boolean defaultRetryDelay;
    public boolean organicFlag;
    public int jsErrorCount;
    public String jsConfig = "";
    public String webViewConfig = "";
    public int webViewErrorCount;
    public int jsStatus;
    public int webViewStatus;
    public final EventCounter exposureCache = new EventCounter();
    public final EventCounter clickCache = new EventCounter();
    public final SwitchConfig helper = new SwitchConfig();

    /** Report events queued per type until they are flushed, and where they are queued. */
    public final Map<Integer, List<JSONObject>> pendingReports = new HashMap<>();
    public final Executor executor = Executors.newSingleThreadExecutor();

    /** The native banner on screen and its data. */
    public NativeUnifiedADData nativeAd;
    public View bannerContainer;

    public static AdManager2 getInstance() {
        if (instance == null) {
            // The second check inside the lock stops two threads that both saw null from building
            // two managers.
            synchronized (AdManager2.class) {
                if (instance == null) {
                    instance = new AdManager2();
                }
            }
        }
        return instance;
    }

    private AdManager2() {
        // A manager created while no activity is in front skips both requests for good, since the
        // constructor never runs again.
        Activity activity = ActivityUtils.getForegroundActivity();
        if (activity != null) {
            Gs.getConfig(activity, GLOBAL_CONFIG, new ConfigResultCallback4(this));
            preloadAd(activity, PRELOAD_CONFIG, null);
        }
    }

    /** Fetches the config named adType and preloads the GDT ads it lists; a failure answers 3. */
    public void preloadAd(Activity activity, String adType, AdCallback callback) {
        Gs.getConfig(activity, adType, new AdConfigCallback2(this, callback, adType, activity));
    }

    /** How long a load waits for the SDK: the global config's default. */
    public long getTimeoutMs() {
        // Always 3000 ms; no field set by the global settings changes it.
        return 3000L;
    }

    public static void notifyCallback(AdManager2 manager, AdCallback callback, int code) {
        // A null callback is allowed and simply skipped.
        if (callback != null) {
            callback.result(code);
        }
    }

    /** The position list kept on the device under the name, or null. */
    public static String findConfigValue(AdManager2 manager, Map<String, String> values, String name) {
        // A name missing from the map gives null.
        return values.get(name);
    }

    public void removeFromParent(View view) {
        // Removal goes through DraggableFeedAdView's static helper, with no instance.
        DraggableFeedAdView.removeFromParent(null, view);
    }

    /** Takes the native banner off the screen and forgets its ad. */
    public void destroyBannerAds() {
        removeFromParent(bannerContainer);
        bannerContainer = null;
        nativeAd = null;
    }

    /** Puts the banner at the bottom centre of its container. */
    public static void applyBannerLayout(AdManager2 manager, Activity activity, NativeAdLayout layout) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Only FrameLayout params carry gravity; under any other parent the layout is left
        // unchanged.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layout.setLayoutParams(params);
        }
    }

    /** Queues an ad event report (code 1 shown, 2 closed, 3 failed, 4 clicked), sent at once. */
    public void reportEvent(Activity activity, String posId, String title, String event, int code, String detail) {
        // The single-thread executor keeps reports off the calling thread and runs them in call
        // order.
        executor.execute(new EventQueueTask(this, code, event, detail, posId, title, 1, activity));
    }

    public static void flushPendingReports(AdManager2 manager, Context context) {
        sendReports(TAG, manager.pendingReports);
    }

    /** Sends the queued report events (to the log, under the tag) and empties the queue; AdConfig's go the same way. */
    public static void sendReports(String tag, Map<Integer, List<JSONObject>> pendingReports) {
        // Locking the map itself keeps other code that locks it from adding events while it is
        // read and cleared.
        synchronized (pendingReports) {
            for (List<JSONObject> queue : pendingReports.values()) {
                for (JSONObject event : queue) {
                    Log.i(tag, event.toString());
                }
            }
            // Clearing after logging means each queued event is logged once.
            pendingReports.clear();
        }
    }

    /** Counts events per ad title; value is the count the global config allows. */
    public static class EventCounter {
        public int value;
        public final Map<String, Integer> counts = new HashMap<>();

        public void record(String title) {
            Integer count = counts.get(title);
            // A title seen for the first time counts 1; recording "a" twice leaves counts at
            // {a=2}.
            counts.put(title, count == null ? 1 : count + 1);
        }
    }
}
