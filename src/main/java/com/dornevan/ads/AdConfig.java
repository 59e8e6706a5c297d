package com.dornevan.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.minomex.ads.AdConfigCache;
import com.minomex.ads.AdManager2;
import com.minomex.ads.DraggableFeedAdView;
import com.minomex.ads.AdPreloader;
import com.minomex.ads.AdReporter;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The Pangle (CSJ) ad manager. AdLoader asks it for a placement's config through Gs (wrapped by
 * {@link ConfigResultCallback}: a failed fetch gets the last config kept under the name); the config
 * callbacks pick a position and call the loaders here, which load through AdPreloader with this
 * package's listeners. It keeps the ads on screen, the global settings that
 * {@link ConfigResultHandler4} reads, the kill switches, and queues the ad reports ({@link EventQueueTask}).
 */
public class AdConfig {
    public static final String TAG = "AdConfig";
    /** Config names: the global settings, and the placements AdLoader asks for. */
    public static final String GLOBAL_CONFIG = "csj";
    public static final String INTERSTITIAL_KEY = "csj_interstitial";
    public static final String BANNER_TYPE = "csj_banner";
    public static final String REWARD_TYPE = "csj_reward";
    /** How many reports of a code are queued before they are sent (the code names no other number). */
    static final int REPORT_BATCH = 1;

    public static volatile AdConfig instance;

    /** Ad types the server turned off. */
    public final SwitchConfig switchConfig = new SwitchConfig();
    /** A placement's config is being fetched: AdLoader.preloadAd waits. */
    public boolean loading;
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The last config of each name, and those the server gave a lifetime (ConfigParseTask). */
    public final Map<String, String> defaultCache = new ConcurrentHashMap<>();
    public final TtlCache ttlCache = new TtlCache();
    /** Positions lists: SplashConfigCallback's (default and alternate), ConfigResponseHandler's, ConfigDispatcher's. */
    public final AdConfigCache configCache = new AdConfigCache();
    public final AdConfigCache alternateCache = new AdConfigCache();
    public final AdConfigCache dispatchCache = new AdConfigCache();
    /** Reports waiting to be sent, by code. */
    public final Map<Integer, List<JSONObject>> pendingReports = new HashMap<>();
    /** When each ad (by its key and its app's package) was last shown. */
    public final ShowTimeTracker adTracker = new ShowTimeTracker(120_000);

    /** The ads being shown, and the container banners and native ads go in (BannerConfigCallback's). */
    public TTFullScreenVideoAd fullScreenAd;
    public TTFullScreenVideoAd secondFullScreenAd;
    public TTRewardVideoAd rewardAd;
    public View renderedView;
    public TTNativeExpressAd renderedAd;
    public ViewGroup container;

    // Settings. ConfigResultHandler4 reads the global config into them; nothing sets slotType (the
    // close control of express banners) or expressMode (an overlay when their screen is not on top).
    /** Whether ads for apps are held back: AdReporter.isEnabled(settings, type, true) says for which types. */
    public boolean enabled;
    public String settings = "";
    public boolean expressMode;
    public int slotType;
    public int timeoutMs = 3000;
    public final boolean[] flags = new boolean[13];
    public int retryCount;
    public int limit;
    public int maxCount;
    public int minCount;
    public int priority;
    public int valueA;
    public int valueB;
    public String nameValue = "";
    public final RetryPolicy retryPolicy = new RetryPolicy();

    public static AdConfig getInstance() {
        if (instance == null) {
            synchronized (AdConfig.class) {
                if (instance == null) {
                    instance = new AdConfig();
                }
            }
        }
        return instance;
    }

    private AdConfig() {
        Context context = ActivityUtils.getAppContext();
        if (context != null) {
            Gs.getConfig(context, GLOBAL_CONFIG, new ConfigResultHandler4(this));
        }
    }

    /** Hands the placement's config to the callback: the one kept with a lifetime while it lasts, else the server's. */
    public void loadAd(Activity activity, String key, final Gs.ConfigCallback callback) {
        String kept = ttlCache.get(key);
        if (!TextUtils.isEmpty(kept)) {
            callback.onResult(kept);
            return;
        }
        loading = true;
        Gs.getConfig(activity, key, new ConfigResultCallback(this, result -> {
            loading = false;
            callback.onResult(result);
        }, key));
    }

    // The loaders the config callbacks call: AdPreloader hands the first ad it has for the positions
    // list to the listener, which shows it and answers 1 shown, 4 clicked, 5 complete, 2 closed, 3 failed.

    /** The splash placement's ad (SplashConfigCallback): a CSJ splash over the window. */
    public void loadAd(Activity activity, String adName, String config, AdCallback callback, int timeout) {
        AdPreloader.getInstance().loadSplash(activity, config, new SplashListener(activity, callback));
    }

    public void loadInterstitial(Activity activity, String adName, String config, AdCallback callback) {
        AdPreloader.getInstance().loadFullScreenVideo(activity, config, new FullScreenAdLoader(this, activity, callback));
    }

    /** A reward video; the count and timeout of the position are AdPreloader's own. */
    public void loadVideo(Activity activity, String adName, String config, int repeatLimit, AdCallback callback, int timeout) {
        AdPreloader.getInstance().loadRewardVideo(activity, config, new RewardVideoAdHandler(this, activity, callback));
    }

    /** An express banner in the container, with its close control. */
    public void loadBanner(Activity activity, String adName, String config, AdCallback callback) {
        AdPreloader.getInstance().loadBanner(activity, config, new ExpressLoadListener(this, activity, callback, true));
    }

    /** A native express ad added to the container. */
    public void loadNative(Activity activity, String adName, String config, AdCallback callback) {
        AdPreloader.getInstance().loadNativeExpress(activity, config, new ExpressLoadListener(this, activity, callback, false));
    }

    /** Forgets the ads of the last load before a placement loads another. */
    public void reset() {
        fullScreenAd = null;
        secondFullScreenAd = null;
        rewardAd = null;
    }

    /** Takes the express ad off the screen. */
    public void dismissAd() {
        handleCloseClick(renderedView);
        renderedView = null;
        renderedAd = null;
    }

    /** Takes the close control (or any view) out of its container. */
    public void handleCloseClick(View view) {
        DraggableFeedAdView.removeFromParent(null, view);
    }

    public long getTimeout() {
        return timeoutMs;
    }

    /** The width express ads are laid out for: the screen's shorter side, in px. */
    public int getDesignWidth(Context context) {
        return ScreenUtils.getSmallerDimension(context);
    }

    public static void notifyCallback(AdConfig config, AdCallback callback, int code) {
        if (callback != null) {
            callback.result(code);
        }
    }

    /** The position list kept on the device under the name, or null. */
    public static String findConfigValue(AdConfig config, Map<String, String> values, String name) {
        return values.get(name);
    }

    /** Queues an ad event report: code 1 shown, 2 closed, 3 failed, 4 clicked, 5 complete. */
    public void reportEvent(Context context, String slotId, String adKey, String event, int code, String detail) {
        executor.execute(new EventQueueTask(this, code, event, detail, slotId, adKey, REPORT_BATCH, context));
    }

    public void reportEvent(Activity activity, String slotId, String event, int code) {
        reportEvent(activity, slotId, "", event, code, "");
    }

    /** Reports the event and answers it to the callback. */
    void answer(Activity activity, String slotId, AdCallback callback, int code, String detail) {
        reportEvent(activity, slotId, "", "", code, detail);
        notifyCallback(this, callback, code);
    }

    public static void flushPendingReports(AdConfig config, Context context) {
        AdManager2.sendReports(TAG, config.pendingReports);
    }

    public static boolean isFlagOne(AdConfig c) { return c.flags[1]; }
    public static void setFlagOne(AdConfig c, boolean v) { c.flags[1] = v; }
    public static boolean isFlagTwo(AdConfig c) { return c.flags[2]; }
    public static void setFlagTwo(AdConfig c, boolean v) { c.flags[2] = v; }
    public static void setFlagThree(AdConfig c, boolean v) { c.flags[3] = v; }
    public static boolean isFlagFour(AdConfig c) { return c.flags[4]; }
    public static void setFlagFour(AdConfig c, boolean v) { c.flags[4] = v; }
    public static boolean isFlagFive(AdConfig c) { return c.flags[5]; }
    public static void setFlagFive(AdConfig c, boolean v) { c.flags[5] = v; }
    public static boolean isFlagSix(AdConfig c) { return c.flags[6]; }
    public static void setFlagSix(AdConfig c, boolean v) { c.flags[6] = v; }
    public static boolean isFlagSeven(AdConfig c) { return c.flags[7]; }
    public static void setFlagSeven(AdConfig c, boolean v) { c.flags[7] = v; }
    public static boolean isFlagEight(AdConfig c) { return c.flags[8]; }
    public static void setFlagEight(AdConfig c, boolean v) { c.flags[8] = v; }
    public static boolean isFlagNine(AdConfig c) { return c.flags[9]; }
    public static void setFlagNine(AdConfig c, boolean v) { c.flags[9] = v; }
    public static void setFlagTen(AdConfig c, boolean v) { c.flags[10] = v; }
    public static void setFlagEleven(AdConfig c, boolean v) { c.flags[11] = v; }
    public static void setFlagTwelve(AdConfig c, boolean v) { c.flags[12] = v; }
    public static void setEnabled(AdConfig c, boolean v) { c.enabled = v; }
    public static void setTimeoutMs(AdConfig c, int v) { c.timeoutMs = v; }
    public static void setRetryCount(AdConfig c, int v) { c.retryCount = v; }
    public static int getLimit(AdConfig c) { return c.limit; }
    public static void setLimit(AdConfig c, int v) { c.limit = v; }
    public static String getStringValue(AdConfig c) { return c.settings; }
    public static void setStringValue(AdConfig c, String v) { c.settings = v; }
    public static int getMaxCount(AdConfig c) { return c.maxCount; }
    public static void setMaxCount(AdConfig c, int v) { c.maxCount = v; }
    public static int getMinCount(AdConfig c) { return c.minCount; }
    public static void setMinCount(AdConfig c, int v) { c.minCount = v; }
    public static int getPriority(AdConfig c) { return c.priority; }
    public static void setPriority(AdConfig c, int v) { c.priority = v; }
    public static String getNameValue(AdConfig c) { return c.nameValue; }
    public static void setNameValue(AdConfig c, String v) { c.nameValue = v; }
    public static void setValueA(AdConfig c, int v) { c.valueA = v; }
    public static void setValueB(AdConfig c, int v) { c.valueB = v; }
    public static RetryPolicy getRetryPolicy(AdConfig c) { return c.retryPolicy; }
    public static SwitchConfig getSwitchConfig(AdConfig c) { return c.switchConfig; }

    public static class RetryPolicy {
        public int retryTimes;

        public void setRetryTimes(int retryTimes) {
            this.retryTimes = retryTimes;
        }
    }

    /** Configs kept for the lifetime (ms) the server gave them. */
    public static class TtlCache {
        public long ttl;
        private final Map<String, String> values = new ConcurrentHashMap<>();
        private final Map<String, Long> times = new ConcurrentHashMap<>();

        public void setTtl(long ttl) {
            this.ttl = ttl;
        }

        public void put(String key, String value) {
            values.put(key, value);
            times.put(key, SystemClock.elapsedRealtime());
        }

        public String get(String key) {
            Long time = times.get(key);
            return time != null && SystemClock.elapsedRealtime() - time < ttl ? values.get(key) : null;
        }
    }

    /**
     * Shows the native express ad AdPreloader hands out: a banner with {@link ExpressAdListener2}
     * (close control, dislike), a native ad with {@link ExpressAdListener}; both in the container
     * (the activity's content where no banner placement gave one).
     */
    public static class ExpressLoadListener extends NativeExpressAdHandler {
        public final AdConfig adConfig;
        public final Activity activity;
        public final AdCallback callback;
        public final ViewGroup container;
        public final boolean banner;
        public final long loadTime = SystemClock.elapsedRealtime();

        public ExpressLoadListener(AdConfig adConfig, Activity activity, AdCallback callback, boolean banner) {
            this.adConfig = adConfig;
            this.activity = activity;
            this.callback = callback;
            this.container = adConfig.container != null ? adConfig.container : (ViewGroup) activity.findViewById(android.R.id.content);
            this.banner = banner;
        }

        @Override
        public void onError(int code, String message) {
            adConfig.answer(activity, slotId, callback, 3, StringConcat.concat(code, message));
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            TTNativeExpressAd ad = ads.get(0);
            if (banner) {
                String json = StringDecoder.getExpressJsonData(ad);
                ad.setExpressInteractionListener(new ExpressAdListener2(adConfig, activity, slotId, StringDecoder.getJsonField(json), ad,
                        callback, StringDecoder.parseJsonField(json), loadTime, container, Gravity.BOTTOM));
            } else {
                ad.setExpressInteractionListener(new ExpressAdListener(this, ad));
            }
            ad.render();
        }
    }

    /** Shows the CSJ splash AdPreloader hands out over the window until it closes. */
    public class SplashListener extends AdListenerBase implements TTAdNative.CSJSplashAdListener, CSJSplashAd.SplashAdListener {
        public final Activity activity;
        public final AdCallback callback;
        public ViewGroup layer;

        public SplashListener(Activity activity, AdCallback callback) {
            super(0);
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void onSplashLoadSuccess(CSJSplashAd ad) {
        }

        @Override
        public void onSplashRenderSuccess(CSJSplashAd ad) {
            layer = AdReporter.Holder.INSTANCE.addLayer(activity, 0, 0);
            ad.setSplashAdListener(this);
            ad.showSplashView(layer);
        }

        @Override
        public void onSplashLoadFail(CSJAdError error) {
            answer(activity, slotId, callback, 3, StringConcat.concat(error.getCode(), error.getMsg()));
        }

        @Override
        public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
            onSplashLoadFail(error);
        }

        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
            answer(activity, slotId, callback, 1, "");
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
            answer(activity, slotId, callback, 4, "");
        }

        @Override
        public void onSplashAdClose(CSJSplashAd ad) {
            AdReporter.Holder.INSTANCE.removeContainer(layer);
            answer(activity, slotId, callback, 2, "");
        }
    }
}
