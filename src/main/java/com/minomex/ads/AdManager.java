/*
 * Loads ads for five formats (splash, native express, self-rendered native, reward video and
 * interstitial) and hands one ready ad back to the caller for each request. Each load method
 * parses a JSON list of ad positions with AdConfigCache, keeps the entries whose numeric type fits
 * the format, and starts a load for every such position whose cache list is empty. A per-request
 * task object counts the load outcomes, arms a main-thread timeout whose length comes from
 * AdManager2, and flushes at most once: on the first success, when every started load has
 * reported, or when the timeout fires. Flushing takes the head ad of the first cached position in
 * the request out of the shared cache maps. Those maps live on the singleton, so ads that arrive
 * after a flush stay cached for later requests.
 */
package com.minomex.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.minomex.ads.AdConfigCache.ConfigEntry;
import com.minomex.ads.InterstitialListenerProxy.InterstitialCallback;
import com.minomex.ads.NativeAdLoader.NativeAdCallback;
import com.minomex.ads.NativeExpressAdWrapper.NativeAdLoadCallback;
import com.minomex.ads.RewardAdWrapper.RewardAdCallback;
import com.minomex.ads.SplashAdWrapper2.SplashAdCallback;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.dornevan.ads.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton reached through getInstance. Each of its five maps is keyed by ad position name and
 * holds the loaded wrappers for that position, newest at index 0. Load callbacks prepend to a
 * list, and a task flush removes index 0 and drops the key once the list is empty.
 */
public class AdManager {
    /**
     * Splash wrappers for type 10 positions.
     */
    public final Map<String, List<SplashAdWrapper2>> splashCache = new HashMap<>();
    /**
     * Native express wrappers for type 7 and type 8 positions.
     */
    public final Map<String, List<NativeExpressAdWrapper>> nativeExpressCache = new HashMap<>();
    /**
     * Interstitial wrappers for type 5 (full screen) and type 2 positions.
     */
    public final Map<String, List<InterstitialListenerProxy>> interstitialCache = new HashMap<>();
    /**
     * Reward video wrappers for type 4 positions.
     */
    public final Map<String, List<RewardAdWrapper>> rewardVideoCache = new HashMap<>();
    /**
     * Self-rendered native loaders for type 1 and type 3 positions.
     */
    public final Map<String, List<NativeAdLoader>> nativeCache = new HashMap<>();
    /**
     * Declared volatile so the unsynchronized first check in getInstance sees a fully built
     * instance.
     */
    public static volatile AdManager instance;

    /**
     * Splash request: reuses a cached splash ad if any type 10 position has one, and starts fresh
     * loads for the positions that have none. The result goes to callback once, through
     * SplashLoadTask.flush.
     */
    public synchronized void loadSplashAd(final Context context, String adPositionsJson, final SplashAdCallback callback) {
        // A new config holder is built on every call, so only the positions in this call's JSON
        // take part in the request.
        AdConfigCache adConfigCache = new AdConfigCache();
        adConfigCache.updateConfig(adPositionsJson, "");
        List<ConfigEntry> entries = adConfigCache.getActiveEntries();

        List<ConfigEntry> toCreate = new ArrayList<>();
        // Set when at least one splash position already has a cached ad; such positions get no new
        // load in this call.
        final boolean[] hasSplash = {false};

        if (entries.size() > 0) {
            for (ConfigEntry entry : entries) {
                // Entries of other types are skipped here but remain in entries, which the task
                // later walks. They find nothing in splashCache unless their name also appears
                // there.
                if (entry.type == 10) {
                    boolean need = true;
                    if (splashCache.containsKey(entry.adName)) {
                        List<SplashAdWrapper2> list = splashCache.get(entry.adName);
                        // A present key with a null or empty list counts as uncached, so that
                        // position is loaded again.
                        if (list != null && list.size() > 0) {
                            hasSplash[0] = true;
                            need = false;
                        }
                    }

                    if (need) {
                        toCreate.add(entry);
                    }
                }
            }
        }

        // Order matters here: the listener is set before any flush can run, and the timeout is
        // posted before the loads start. results holds all active entries, not only the ones being
        // loaded, so flush can draw on positions that were already cached.
        final SplashLoadTask task = new SplashLoadTask();
        task.listener = callback;
        task.timeoutHandler.postDelayed(task.timeoutTask, AdManager2.getInstance().getTimeoutMs());
        task.results.clear();
        task.results.addAll(entries);
        // Counts only the loads started below. When every position was cached this is 0, and flush
        // is triggered by the immediate call below or by the timeout.
        task.expectedCount = toCreate.size();

        // A cache hit delivers synchronously inside this call. The loads below still start, and
        // because the task is then already flushed, whatever they bring back only refills
        // splashCache for later requests.
        if (hasSplash[0]) {
            task.flush();
        }

        if (toCreate.size() > 0) {
            for (final ConfigEntry entry : toCreate) {
                SplashAdWrapper2 wrapper = new SplashAdWrapper2();
                wrapper.posId = entry.adName;
                wrapper.callback = new SplashAdCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        // A failure only counts toward the total. Example: with 3 loads, two
                        // errors leave receivedCount at 2 and nothing happens; the third error
                        // makes it 3, equal to expectedCount, so flush runs and reports an error
                        // unless a cached ad turned up in the meantime.
                        task.receivedCount++;
                        if (task.receivedCount == task.expectedCount || task.expectedCount == 0 || task.timedOut) {
                            task.flush();
                        }
                    }

                    @Override
                    public void onAdReady(String adPositionId, SplashAdWrapper2 wrapper) {
                        // Any single success ends the request at once, without waiting for the
                        // other loads. The new wrapper is put ahead of older ones for the same
                        // position, so the freshest ad is handed out first.
                        task.receivedCount++;
                        try {
                            ArrayList<SplashAdWrapper2> list = new ArrayList<>();
                            list.add(wrapper);
                            if (splashCache.containsKey(adPositionId)) {
                                list.addAll(splashCache.get(adPositionId));
                            }
                            splashCache.put(adPositionId, list);
                        } catch (Throwable ignored) {}
                        // flush walks results in config order, so the ad it delivers can belong to
                        // an earlier cached position rather than the one that just loaded.
                        task.flush();
                    }
                };
                // The callback is assigned before the SDK object is built with the wrapper as its
                // listener and before the load starts.
                wrapper.splashAd = new SplashAD(context, entry.adName, wrapper);
                // Starts the fetch for this position; nothing in this class shows the splash.
                wrapper.splashAd.fetchAdOnly();
            }
        }
    }

    /**
     * Native express request for type 7 and type 8 positions. It follows the same cache-then-load
     * flow as loadSplashAd and reports through NativeExpressLoadTask.
     */
    public synchronized void loadNativeExpressAd(final Context context, String adPositionsJson, final NativeAdLoadCallback callback) {
        AdConfigCache adConfigCache = new AdConfigCache();
        adConfigCache.updateConfig(adPositionsJson, "");
        List<ConfigEntry> entries = adConfigCache.getActiveEntries();

        List<ConfigEntry> toCreate = new ArrayList<>();
        final boolean[] hasHighNative = {false};

        // With an empty position list, nothing is loaded and nothing is flushed right away; only
        // the timeout ends the request, with an error.
        if (entries.size() > 0) {
            for (ConfigEntry entry : entries) {
                if (entry.type == 7 || entry.type == 8) {
                    boolean need = true;
                    if (nativeExpressCache.containsKey(entry.adName)) {
                        List<NativeExpressAdWrapper> list = nativeExpressCache.get(entry.adName);
                        if (list != null && list.size() > 0) {
                            hasHighNative[0] = true;
                            need = false;
                        }
                    }

                    if (need) {
                        toCreate.add(entry);
                    }
                }
            }
        }

        // The task is wired up before any load starts so that an early callback finds the
        // listener, the counters and results in place.
        final NativeExpressLoadTask task = new NativeExpressLoadTask();
        task.listener = callback;
        task.timeoutHandler.postDelayed(task.timeoutTask, AdManager2.getInstance().getTimeoutMs());
        task.results.clear();
        task.results.addAll(entries);
        task.expectedCount = toCreate.size();

        // Delivers a cached native express ad right away; the new loads that follow only restock
        // the cache.
        if (hasHighNative[0]) {
            task.flush();
        }

        if (toCreate.size() > 0) {
            for (final ConfigEntry entry : toCreate) {
                NativeExpressAdWrapper wrapper = new NativeExpressAdWrapper();
                wrapper.posId = entry.adName;
                wrapper.loadCallback = new NativeAdLoadCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        // An error counts as one outcome, and flush runs once all started loads
                        // have reported.
                        task.receivedCount++;
                        if (task.receivedCount == task.expectedCount || task.expectedCount == 0 || task.timedOut) {
                            task.flush();
                        }
                    }

                    @Override
                    public void onAdLoaded(String adPositionId, NativeExpressAdWrapper wrapper) {
                        // Success prepends the wrapper and flushes at once, so the first load to
                        // succeed answers the request.
                        task.receivedCount++;
                        try {
                            ArrayList<NativeExpressAdWrapper> list = new ArrayList<>();
                            list.add(wrapper);
                            // Unlike the other formats, this keys the cache by the position
                            // captured from the loop entry rather than the id passed to the
                            // callback.
                            if (nativeExpressCache.containsKey(entry.adName)) {
                                list.addAll(nativeExpressCache.get(entry.adName));
                            }
                            nativeExpressCache.put(entry.adName, list);
                        } catch (Throwable ignored) {}
                        task.flush();
                    }
                };

                // The fallback width in dp is used when the display metrics cannot be read.
                int screenWidth = 600;
                try {
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    int shortEdge = metrics.widthPixels;
                    if (metrics.widthPixels > metrics.heightPixels) {
                        shortEdge = metrics.heightPixels;
                    }
                    // The shorter screen edge keeps the width the same in portrait and landscape.
                    // It is converted to dp, and then the integer division runs before the
                    // multiply. Example: 1080 px at density 3.0 gives 360 dp, then 60, then 300.
                    // At density 2.75 it gives 392, then 65, then 325.
                    screenWidth = (int) (shortEdge / metrics.density) / 6 * 5;
                } catch (Throwable ignored) {}

                // Only the width is fixed; AUTO_HEIGHT leaves the height to the ad.
                ADSize adSize = new ADSize(screenWidth, ADSize.AUTO_HEIGHT);
                wrapper.nativeAd = new NativeExpressAD(context, adSize, entry.adName, wrapper);
                // Video ads autoplay only on Wi-Fi and start muted.
                wrapper.nativeAd.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).setAutoPlayMuted(true).build());
                // Requests a single ad for this position.
                wrapper.nativeAd.loadAD(1);
            }
        }
    }

    /**
     * Self-rendered native request for type 1 and type 3 positions. It uses nativeCache and
     * reports through NativeLoadTask with the same flush rules as the other formats.
     */
    public synchronized void loadNativeAd(final Context context, String adPositionsJson, final NativeAdCallback callback) {
        AdConfigCache adConfigCache = new AdConfigCache();
        adConfigCache.updateConfig(adPositionsJson, "");
        List<ConfigEntry> entries = adConfigCache.getActiveEntries();

        List<ConfigEntry> toCreate = new ArrayList<>();
        final boolean[] hasNative = {false};

        if (entries.size() > 0) {
            for (ConfigEntry entry : entries) {
                if (entry.type == 1 || entry.type == 3) {
                    boolean need = true;
                    if (nativeCache.containsKey(entry.adName)) {
                        List<NativeAdLoader> list = nativeCache.get(entry.adName);
                        if (list != null && list.size() > 0) {
                            hasNative[0] = true;
                            need = false;
                        }
                    }

                    if (need) {
                        toCreate.add(entry);
                    }
                }
            }
        }

        // Set up before the loads so that a fast callback meets a ready listener and counters.
        final NativeLoadTask task = new NativeLoadTask();
        task.listener = callback;
        task.timeoutHandler.postDelayed(task.timeoutTask, AdManager2.getInstance().getTimeoutMs());
        task.results.clear();
        task.results.addAll(entries);
        task.expectedCount = toCreate.size();

        // A cached native ad is delivered before any new load is started.
        if (hasNative[0]) {
            task.flush();
        }

        if (toCreate.size() > 0) {
            for (final ConfigEntry entry : toCreate) {
                NativeAdLoader wrapper = new NativeAdLoader();
                wrapper.adPositionId = entry.adName;
                wrapper.callback = new NativeAdCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        // A failure flushes only when it is the last outstanding outcome; flush
                        // returns at once if the task has already delivered.
                        task.receivedCount++;
                        if (task.receivedCount == task.expectedCount || task.expectedCount == 0 || task.timedOut) {
                            task.flush();
                        }
                    }

                    @Override
                    public void onLoaded(String adPositionId, NativeAdLoader wrapper) {
                        // A success prepends the loader under the reported position id and ends
                        // the request.
                        task.receivedCount++;
                        try {
                            ArrayList<NativeAdLoader> list = new ArrayList<>();
                            list.add(wrapper);
                            if (nativeCache.containsKey(adPositionId)) {
                                list.addAll(nativeCache.get(adPositionId));
                            }
                            nativeCache.put(adPositionId, list);
                        } catch (Throwable ignored) {}
                        task.flush();
                    }
                };
                wrapper.nativeAd = new NativeUnifiedAD(context, entry.adName, wrapper);
                wrapper.nativeAd.setMaxVideoDuration(0);
                wrapper.nativeAd.setMaxVideoDuration(60);
                // Requests one ad for this position.
                wrapper.nativeAd.loadData(1);
            }
        }
    }

    /**
     * Reward video request for type 4 positions. It draws on rewardVideoCache and reports through
     * RewardVideoLoadTask, which skips null cached wrappers.
     */
    public synchronized void loadRewardVideoAd(final Context context, String adPositionsJson, final RewardAdCallback callback) {
        AdConfigCache adConfigCache = new AdConfigCache();
        adConfigCache.updateConfig(adPositionsJson, "");
        List<ConfigEntry> entries = adConfigCache.getActiveEntries();

        List<ConfigEntry> toCreate = new ArrayList<>();
        final boolean[] hasReward = {false};

        if (entries.size() > 0) {
            for (ConfigEntry entry : entries) {
                if (entry.type == 4) {
                    boolean need = true;
                    if (rewardVideoCache.containsKey(entry.adName)) {
                        List<RewardAdWrapper> list = rewardVideoCache.get(entry.adName);
                        if (list != null && list.size() > 0) {
                            hasReward[0] = true;
                            need = false;
                        }
                    }

                    if (need) {
                        toCreate.add(entry);
                    }
                }
            }
        }

        // The timeout is armed before the loads start so the request ends even when no load ever
        // reports back.
        final RewardVideoLoadTask task = new RewardVideoLoadTask();
        task.listener = callback;
        task.timeoutHandler.postDelayed(task.timeoutTask, AdManager2.getInstance().getTimeoutMs());
        task.results.clear();
        task.results.addAll(entries);
        task.expectedCount = toCreate.size();

        // The cached reward ad is handed over now, and later loads go only into rewardVideoCache.
        if (hasReward[0]) {
            task.flush();
        }

        if (toCreate.size() > 0) {
            for (final ConfigEntry entry : toCreate) {
                RewardAdWrapper wrapper = new RewardAdWrapper();
                wrapper.posId = entry.adName;
                wrapper.callback = new RewardAdCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        // Failures count toward expectedCount; when all loads have failed and
                        // nothing is cached, the caller gets onError.
                        task.receivedCount++;
                        if (task.receivedCount == task.expectedCount || task.expectedCount == 0 || task.timedOut) {
                            task.flush();
                        }
                    }

                    @Override
                    public void onAdReady(String adPositionId, RewardAdWrapper wrapper) {
                        // The first successful reward load is cached ahead of older ones and
                        // flushed immediately.
                        task.receivedCount++;
                        try {
                            ArrayList<RewardAdWrapper> list = new ArrayList<>();
                            list.add(wrapper);
                            if (rewardVideoCache.containsKey(adPositionId)) {
                                list.addAll(rewardVideoCache.get(adPositionId));
                            }
                            rewardVideoCache.put(adPositionId, list);
                        } catch (Throwable ignored) {}
                        task.flush();
                    }
                };
                wrapper.rewardVideoAd = new RewardVideoAD(context, entry.adName, wrapper);
                // Starts the reward video load for this position.
                wrapper.rewardVideoAd.loadAD();
            }
        }
    }

    /**
     * Interstitial request for type 5 and type 2 positions. It takes an Activity because the
     * interstitial SDK object is built from one, and it reports through InterstitialLoadTask.
     */
    public synchronized void loadInterstitialAd(final Activity activity, String adPositionsJson, final InterstitialCallback callback) {
        AdConfigCache adConfigCache = new AdConfigCache();
        adConfigCache.updateConfig(adPositionsJson, "");
        List<ConfigEntry> entries = adConfigCache.getActiveEntries();

        List<ConfigEntry> toCreate = new ArrayList<>();
        final boolean[] hasInterAd = {false};

        if (entries.size() > 0) {
            for (ConfigEntry entry : entries) {
                if (entry.type == 5 || entry.type == 2) {
                    boolean need = true;
                    if (interstitialCache.containsKey(entry.adName)) {
                        List<InterstitialListenerProxy> list = interstitialCache.get(entry.adName);
                        if (list != null && list.size() > 0) {
                            hasInterAd[0] = true;
                            need = false;
                        }
                    }

                    if (need) {
                        toCreate.add(entry);
                    }
                }
            }
        }

        // Same wiring as the other formats: listener, timeout, the full entry list and the count
        // of loads to wait for.
        final InterstitialLoadTask task = new InterstitialLoadTask();
        task.listener = callback;
        task.timeoutHandler.postDelayed(task.timeoutTask, AdManager2.getInstance().getTimeoutMs());
        task.results.clear();
        task.results.addAll(entries);
        task.expectedCount = toCreate.size();

        // Delivers a cached interstitial immediately, even while new loads for other positions are
        // still pending.
        if (hasInterAd[0]) {
            task.flush();
        }

        if (toCreate.size() > 0) {
            for (final ConfigEntry entry : toCreate) {
                // Type 5 marks a full-screen interstitial and type 2 a regular one. The flag is
                // stored on the wrapper and picks the load call below.
                boolean isFull = entry.type == 5;
                InterstitialListenerProxy wrapper = new InterstitialListenerProxy();
                wrapper.placementId = entry.adName;
                wrapper.fullScreen = isFull;
                wrapper.loadCallback = new InterstitialCallback() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        // An error completes one outcome; flush runs once every started load has
                        // answered.
                        task.receivedCount++;
                        if (task.receivedCount == task.expectedCount || task.expectedCount == 0 || task.timedOut) {
                            task.flush();
                        }
                    }

                    @Override
                    public void onLoaded(String adPositionId, InterstitialListenerProxy wrapper) {
                        // A success caches the proxy under the reported id and ends the request at
                        // once.
                        task.receivedCount++;
                        try {
                            ArrayList<InterstitialListenerProxy> list = new ArrayList<>();
                            list.add(wrapper);
                            if (interstitialCache.containsKey(adPositionId)) {
                                list.addAll(interstitialCache.get(adPositionId));
                            }
                            interstitialCache.put(adPositionId, list);
                        } catch (Throwable ignored) {}
                        task.flush();
                    }
                };
                wrapper.interstitialAd = new UnifiedInterstitialAD(activity, entry.adName, wrapper);
                // Full-screen positions use the SDK's full-screen load call; all other positions
                // use the plain load.
                if (wrapper.fullScreen) {
                    wrapper.interstitialAd.loadFullScreenAD();
                } else {
                    wrapper.interstitialAd.loadAD();
                }
            }
        }
    }

    /**
     * Double-checked locking: the unlocked check skips the monitor once the instance exists, and
     * the second check inside the lock stops two threads from each creating one.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * State for one native express request. It is an inner class so that flush can read and change
     * AdManager's nativeExpressCache. Its counters are updated by SDK callbacks and by the timeout
     * runnable.
     */
    public final class NativeExpressLoadTask {
        public final List<ConfigEntry> results;
        public NativeAdLoadCallback listener;
        /**
         * Set only by the timeout runnable; once true, any outcome check passes.
         */
        public boolean timedOut;
        /**
         * Number of loads the request waits for, set by the load method after construction.
         */
        public int expectedCount;
        public int receivedCount;
        public Handler timeoutHandler;
        /**
         * Guards flushed so that a callback and the timeout cannot both deliver.
         */
        public final Object lock;
        /**
         * Once true, every later flush call returns without doing anything.
         */
        public boolean flushed;
        public Runnable timeoutTask;

        public NativeExpressLoadTask() {
            this.timedOut = false;
            // The timeout is posted to the main looper, so it runs on the main thread whichever
            // thread started the request.
            this.timeoutHandler = new Handler(Looper.getMainLooper());
            this.expectedCount = 0;
            this.receivedCount = 0;
            this.lock = new Object();
            this.flushed = false;
            this.results = new ArrayList<>();
            // On timeout the runnable marks the task timed out and counts itself as an outcome.
            // Since timedOut is then true, the check always passes and flush delivers whatever is
            // cached by now, or an error.
            this.timeoutTask = new Runnable() {
                @Override
                public void run() {
                    NativeExpressLoadTask.this.timedOut = true;
                    StringDecoder.xorDecode(new byte[]{}, new byte[]{});
                    NativeExpressLoadTask.this.receivedCount++;
                    if (NativeExpressLoadTask.this.receivedCount == NativeExpressLoadTask.this.expectedCount || NativeExpressLoadTask.this.expectedCount == 0 || NativeExpressLoadTask.this.timedOut) {
                        NativeExpressLoadTask.this.flush();
                    }
                }
            };
        }

        // Delivers the first cached ad of the configured positions once, or reports an error if none is cached.
        public void flush() {
            boolean found = false;
            synchronized (this.lock) {
                // The first caller wins; late callbacks and a late timeout reach this check and
                // return.
                if (!this.flushed) {
                    this.flushed = true;
                    // Cancelling the timeout keeps it from firing after the request is answered.
                    this.timeoutHandler.removeCallbacks(this.timeoutTask);
                    // With no listener the task is still marked flushed, so nothing is delivered
                    // and the cache is left as it is.
                    if (this.listener == null) return;
                    Iterator<ConfigEntry> iterator = this.results.iterator();
                    while (true) {
                        if (!iterator.hasNext()) break;
                        ConfigEntry entry = iterator.next();
                        if (AdManager.this.nativeExpressCache.containsKey(entry.adName)) {
                            // The list is taken out of the map and only the rest is put back.
                            // Example: [newer, older] delivers newer and leaves [older]; a
                            // one-item list leaves the key removed.
                            List<NativeExpressAdWrapper> list = AdManager.this.nativeExpressCache.remove(entry.adName);
                            if (list != null && list.size() > 0) {
                                if (this.listener != null) {
                                    NativeExpressAdWrapper wrapper = list.remove(0);
                                    this.listener.onAdLoaded(entry.adName, wrapper);
                                }
                                if (list.size() > 0) {
                                    AdManager.this.nativeExpressCache.put(entry.adName, list);
                                }
                                found = true;
                                break;
                            }
                        }
                    }
                    // Error code 0 means no position in this request had a cached ad.
                    if (!found && this.listener != null) {
                        this.listener.onError(0, StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }
    }

    /**
     * State for one interstitial request, shared by the SDK callbacks and the main-thread timeout.
     * It reads and changes interstitialCache on the enclosing AdManager.
     */
    public final class InterstitialLoadTask {
        public final List<ConfigEntry> results;
        public InterstitialCallback listener;
        public boolean timedOut;
        public int expectedCount;
        public int receivedCount;
        public Handler timeoutHandler;
        public final Object lock;
        public boolean flushed;
        public Runnable timeoutTask;

        public InterstitialLoadTask() {
            this.timedOut = false;
            // Main-looper handler so the timeout runs on the main thread.
            this.timeoutHandler = new Handler(Looper.getMainLooper());
            this.expectedCount = 0;
            this.receivedCount = 0;
            this.lock = new Object();
            this.flushed = false;
            this.results = new ArrayList<>();
            // Timeout handling: timedOut is set before the check, so the check passes and flush
            // answers with a cached ad or an error.
            this.timeoutTask = new Runnable() {
                @Override
                public void run() {
                    InterstitialLoadTask.this.timedOut = true;
                    StringDecoder.xorDecode(new byte[]{}, new byte[]{});
                    InterstitialLoadTask.this.receivedCount++;
                    if (InterstitialLoadTask.this.receivedCount == InterstitialLoadTask.this.expectedCount || InterstitialLoadTask.this.expectedCount == 0 || InterstitialLoadTask.this.timedOut) {
                        InterstitialLoadTask.this.flush();
                    }
                }
            };
        }

        // Delivers the first cached ad of the configured positions once, or reports an error if none is cached.
        public void flush() {
            boolean found = false;
            synchronized (this.lock) {
                // Guarantees a single answer per request, whichever of the callbacks or the
                // timeout gets here first.
                if (!this.flushed) {
                    this.flushed = true;
                    // Removes the pending timeout once delivery starts.
                    this.timeoutHandler.removeCallbacks(this.timeoutTask);
                    if (this.listener == null) return;
                    Iterator<ConfigEntry> iterator = this.results.iterator();
                    while (true) {
                        if (!iterator.hasNext()) break;
                        ConfigEntry entry = iterator.next();
                        if (AdManager.this.interstitialCache.containsKey(entry.adName)) {
                            // Takes the head proxy for the first cached position in config order;
                            // the rest of the list goes back into the map.
                            List<InterstitialListenerProxy> list = AdManager.this.interstitialCache.remove(entry.adName);
                            if (list != null && list.size() > 0) {
                                if (this.listener != null) {
                                    InterstitialListenerProxy wrapper = list.remove(0);
                                    this.listener.onLoaded(entry.adName, wrapper);
                                }
                                if (list.size() > 0) {
                                    AdManager.this.interstitialCache.put(entry.adName, list);
                                }
                                found = true;
                                break;
                            }
                        }
                    }
                    // No cached interstitial among the request's positions, so the caller gets
                    // error code 0.
                    if (!found && this.listener != null) {
                        this.listener.onError(0, StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }
    }

    /**
     * State for one self-rendered native request; flush draws from nativeCache on the enclosing
     * AdManager.
     */
    public final class NativeLoadTask {
        public final List<ConfigEntry> results;
        public NativeAdCallback listener;
        public boolean timedOut;
        public int expectedCount;
        public int receivedCount;
        public Handler timeoutHandler;
        public final Object lock;
        public boolean flushed;
        public Runnable timeoutTask;

        public NativeLoadTask() {
            this.timedOut = false;
            // Timeout callbacks run on the main thread through this handler.
            this.timeoutHandler = new Handler(Looper.getMainLooper());
            this.expectedCount = 0;
            this.receivedCount = 0;
            this.lock = new Object();
            this.flushed = false;
            this.results = new ArrayList<>();
            // Once it fires, the runnable forces a flush by setting timedOut, even if loads are
            // still pending.
            this.timeoutTask = new Runnable() {
                @Override
                public void run() {
                    NativeLoadTask.this.timedOut = true;
                    StringDecoder.xorDecode(new byte[]{}, new byte[]{});
                    NativeLoadTask.this.receivedCount++;
                    if (NativeLoadTask.this.receivedCount == NativeLoadTask.this.expectedCount || NativeLoadTask.this.expectedCount == 0 || NativeLoadTask.this.timedOut) {
                        NativeLoadTask.this.flush();
                    }
                }
            };
        }

        // Delivers the first cached ad of the configured positions once, or reports an error if none is cached.
        public void flush() {
            boolean found = false;
            synchronized (this.lock) {
                // Only the first flush delivers; later ones from slow loads return immediately.
                if (!this.flushed) {
                    this.flushed = true;
                    // Drops the pending timeout now that the request is being answered.
                    this.timeoutHandler.removeCallbacks(this.timeoutTask);
                    if (this.listener == null) return;
                    Iterator<ConfigEntry> iterator = this.results.iterator();
                    while (true) {
                        if (!iterator.hasNext()) break;
                        ConfigEntry entry = iterator.next();
                        if (AdManager.this.nativeCache.containsKey(entry.adName)) {
                            // Removes the position's list, hands out index 0 (the newest loader),
                            // and puts back the list only if anything is left.
                            List<NativeAdLoader> list = AdManager.this.nativeCache.remove(entry.adName);
                            if (list != null && list.size() > 0) {
                                if (this.listener != null) {
                                    NativeAdLoader wrapper = list.remove(0);
                                    this.listener.onLoaded(entry.adName, wrapper);
                                }
                                if (list.size() > 0) {
                                    AdManager.this.nativeCache.put(entry.adName, list);
                                }
                                found = true;
                                break;
                            }
                        }
                    }
                    // Nothing cached for any position, so the caller gets error code 0.
                    if (!found && this.listener != null) {
                        this.listener.onError(0, StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }
    }

    /**
     * State for one reward video request. Its flush differs from the others by consuming and
     * skipping null cached wrappers.
     */
    public final class RewardVideoLoadTask {
        public final List<ConfigEntry> results;
        public RewardAdCallback listener;
        public boolean timedOut;
        public int expectedCount;
        public int receivedCount;
        public Handler timeoutHandler;
        public final Object lock;
        public boolean flushed;
        public Runnable timeoutTask;

        public RewardVideoLoadTask() {
            this.timedOut = false;
            // Handler bound to the main looper, so the timeout runs on the main thread.
            this.timeoutHandler = new Handler(Looper.getMainLooper());
            this.expectedCount = 0;
            this.receivedCount = 0;
            this.lock = new Object();
            this.flushed = false;
            this.results = new ArrayList<>();
            // When the timeout fires, it marks the task timed out, which makes the outcome check
            // pass and flushes with whatever is cached.
            this.timeoutTask = new Runnable() {
                @Override
                public void run() {
                    RewardVideoLoadTask.this.timedOut = true;
                    StringDecoder.xorDecode(new byte[]{}, new byte[]{});
                    RewardVideoLoadTask.this.receivedCount++;
                    if (RewardVideoLoadTask.this.receivedCount == RewardVideoLoadTask.this.expectedCount || RewardVideoLoadTask.this.expectedCount == 0 || RewardVideoLoadTask.this.timedOut) {
                        RewardVideoLoadTask.this.flush();
                    }
                }
            };
        }

        // Delivers the first cached non-null ad of the configured positions once, or reports an error if none is cached.
        public void flush() {
            synchronized (this.lock) {
                // Delivery happens at most once per task.
                if (!this.flushed) {
                    this.flushed = true;
                    // Cancels the timeout so it cannot trigger a second, empty flush attempt.
                    this.timeoutHandler.removeCallbacks(this.timeoutTask);
                    if (this.listener != null) {
                        boolean found = false;
                        Iterator<ConfigEntry> iterator = this.results.iterator();
                        while (true) {
                            if (!iterator.hasNext()) break;
                            ConfigEntry entry = iterator.next();
                            if (AdManager.this.rewardVideoCache.containsKey(entry.adName)) {
                                List<RewardAdWrapper> list = AdManager.this.rewardVideoCache.remove(entry.adName);
                                if (list != null && list.size() > 0) {
                                    // The head is removed and the rest put back before its null
                                    // check. A null head is therefore dropped from the cache, and
                                    // the loop moves on to the next position.
                                    RewardAdWrapper wrapper = list.get(0);
                                    list.remove(0);
                                    if (list.size() > 0) {
                                        AdManager.this.rewardVideoCache.put(entry.adName, list);
                                    }
                                    // Only a non-null wrapper ends the search and counts as found.
                                    if (wrapper != null) {
                                        if (this.listener != null) {
                                            this.listener.onAdReady(entry.adName, wrapper);
                                        }
                                        found = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // Reached when no position yielded a non-null reward ad; the caller gets
                        // error code 0.
                        if (!found && this.listener != null) {
                            this.listener.onError(0, StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                        }
                    }
                }
            }
        }
    }

    /**
     * State for one splash request, shared by the SDK callbacks and the main-thread timeout. Its
     * flush reads and changes splashCache on the enclosing AdManager.
     */
    public final class SplashLoadTask {
        public final List<ConfigEntry> results;
        public SplashAdCallback listener;
        public boolean timedOut;
        public int expectedCount;
        public int receivedCount;
        public Handler timeoutHandler;
        public final Object lock;
        public boolean flushed;
        public Runnable timeoutTask;

        public SplashLoadTask() {
            this.timedOut = false;
            // The timeout runs on the main thread through this handler.
            this.timeoutHandler = new Handler(Looper.getMainLooper());
            this.expectedCount = 0;
            this.receivedCount = 0;
            this.lock = new Object();
            this.flushed = false;
            this.results = new ArrayList<>();
            // When the timeout fires, timedOut is set true, so the following check passes and
            // flush answers with a cached splash or an error.
            this.timeoutTask = new Runnable() {
                public void run() {
                    SplashLoadTask.this.timedOut = true;
                    StringDecoder.xorDecode(new byte[]{}, new byte[]{});
                    SplashLoadTask.this.receivedCount++;
                    if (SplashLoadTask.this.receivedCount == SplashLoadTask.this.expectedCount || SplashLoadTask.this.expectedCount == 0 || SplashLoadTask.this.timedOut) {
                        SplashLoadTask.this.flush();
                    }
                }
            };
        }

        // Delivers the first cached ad of the configured positions once, or reports an error if none is cached.
        public void flush() {
            synchronized (this.lock) {
                // First flush wins; any call after it does nothing.
                if (!this.flushed) {
                    this.flushed = true;
                    // Cancels the pending timeout so it cannot fire once the answer is given.
                    this.timeoutHandler.removeCallbacks(this.timeoutTask);
                    if (this.listener == null) {
                        return;
                    }
                    boolean found = false;
                    // With an empty results list the loop is skipped, and the caller gets the
                    // error below.
                    if (this.results.size() > 0) {
                        Iterator<ConfigEntry> iterator = this.results.iterator();
                        while (true) {
                            if (!iterator.hasNext()) break;
                            ConfigEntry entry = iterator.next();
                            if (AdManager.this.splashCache.containsKey(entry.adName)) {
                                // Hands out the newest splash for the first cached position and
                                // keeps the older ones cached under the same key.
                                List<SplashAdWrapper2> list = AdManager.this.splashCache.remove(entry.adName);
                                if (list != null && list.size() > 0) {
                                    if (this.listener != null) {
                                        SplashAdWrapper2 wrapper = list.remove(0);
                                        this.listener.onAdReady(entry.adName, wrapper);
                                    }
                                    if (list.size() > 0) {
                                        AdManager.this.splashCache.put(entry.adName, list);
                                    }
                                    found = true;
                                    break;
                                }
                            }
                        }
                    }
                    // No splash ad cached for any of the positions, so onError is called with code
                    // 0.
                    if (!found && this.listener != null) {
                        this.listener.onError(0, StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }
    }
}
