/*
 * Requests ads of five kinds from the ad SDK for the active entries of a placement, keeps returned
 * ads in per-kind maps keyed by code id, and hands one cached ad per call to the caller's
 * listener. Each load method picks the entries of its kind and skips code ids that already hold
 * cached ads. It then creates a loader object that arms a main-thread timer, counts answers and
 * delivers at most once. SDK success callbacks append to the shared map and call the loader's
 * deliver, while failures go through onLoadError, which delivers once the last expected request
 * has answered or the timer has fired. Delivery removes one ad from the first non-empty cached
 * list whose key matches an active entry and prunes empty keys; with nothing to hand over, the
 * listener gets the last recorded error.
 */
package com.minomex.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dornevan.ads.AdConfig;
import com.dornevan.ads.AdHelper;
import com.dornevan.ads.AdBaseListener;
import com.dornevan.ads.FullScreenVideoListener;
import com.dornevan.ads.NativeExpressAdHandler;
import com.dornevan.ads.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Loads ads for the entries of a placement and caches them per code id.
 * Code ids that already have cached ads are not loaded again; the first cached ad
 * of a configured code id is handed to the listener, or an error after the configured timeout.
 */
public class AdPreloader {

    /**
     * Volatile so that a thread reading a non-null instance also sees it fully built, which the
     * double-checked locking in getInstance depends on.
     */
    public static volatile AdPreloader instance;

    /**
     * Cached ads by code id
     */
    public final Map<String, List<CSJSplashAd>> splashAds = new HashMap<>();
    /**
     * These maps belong to the singleton, so ads cached during one call stay available to later
     * calls for any placement. When a loader has entries, the key check in deliver keeps a call
     * from taking ads of code ids outside its own placement.
     */
    public final Map<String, List<TTNativeExpressAd>> bannerAds = new HashMap<>();
    /**
     * Native and banner ads share the ad class but are kept in separate maps, because they come
     * from different SDK load calls and different config types.
     */
    public final Map<String, List<TTNativeExpressAd>> nativeAds = new HashMap<>();
    public final Map<String, List<TTFullScreenVideoAd>> fullScreenAds = new HashMap<>();
    /**
     * Reward and fullscreen ads are stored when their load callback fires; the SDK's video-cached
     * callbacks add nothing to these maps.
     */
    public final Map<String, List<TTRewardVideoAd>> rewardAds = new HashMap<>();

    /**
     * The unsynchronized first check keeps the usual path free of locking, and the second check
     * inside the class lock stops two threads that both saw null from building two instances.
     */
    public static AdPreloader getInstance() {
        if (instance == null) {
            synchronized (AdPreloader.class) {
                if (instance == null) instance = new AdPreloader();
            }
        }
        return instance;
    }

    /* -------------------------------------------------------------
       Base loader with error holders
       ------------------------------------------------------------- */
    public class LoaderBase {
        /**
         * Code and message of the most recent failure, overwritten by each onLoadError call;
         * deliver reports them when no cached ad can be handed over, and a timeout sets the code
         * to 0.
         */
        public int errorCode = 0;
        public String errorMsg = "";
    }

    /* -------------------------------------------------------------
       REWARD VIDEO (config type 4 => TTRewardVideoAd)
       ------------------------------------------------------------- */
    public synchronized void loadRewardVideo(Context activity, String placementId, AdBaseListener rewardAdListener) {
        // A fresh config cache is built and refreshed for this placement on every call before its
        // active entries are read. The method is synchronized on the singleton, so the setup of
        // two load calls never overlaps, though the SDK callbacks below take no lock on the
        // singleton.
        AdConfigCache acc = new AdConfigCache();
        acc.updateConfig(placementId, "");

        List<AdConfigCache.ConfigEntry> adConfigs = acc.getActiveEntries();
        List<AdConfigCache.ConfigEntry> beLoadConfigs = new ArrayList<>();
        boolean hadCached = false;

        // Only type 4 entries take part. An entry whose code id already has a non-empty cached
        // list is not requested again but marks that delivery can happen at once. Example: type 4
        // entries A and B with A cached give beLoadConfigs [B] and hadCached true.
        if (adConfigs.size() > 0) {
            int CONTENT_TYPE = 4; // reward video
            for (AdConfigCache.ConfigEntry ac : adConfigs) {
                if (ac.type != CONTENT_TYPE) continue;

                boolean needData = true;
                if (rewardAds.containsKey(ac.adName)) {
                    List<TTRewardVideoAd> temp = rewardAds.get(ac.adName);
                    if (temp != null && temp.size() > 0) {
                        needData = false;
                        hadCached = true;
                    }
                }
                if (needData) beLoadConfigs.add(ac);
            }
        }

        // A new loader per call, so its timer, counters and finished flag belong to this call
        // alone.
        final RewardLoader manager = new RewardLoader();
        manager.listener = rewardAdListener;
        // configs receives every active entry of any type, so deliver accepts a cached key
        // matching any entry of this placement, while expectedCount is only the number of requests
        // about to be sent.
        manager.configs.clear();
        manager.configs.addAll(adConfigs);
        manager.expectedCount = beLoadConfigs.size();

        // Delivering here sets the loader's finished flag and cancels its timer, so results of the
        // requests sent below only fill the cache for later calls and reach no listener in this
        // call.
        if (hadCached) manager.deliver();

        if (beLoadConfigs.size() > 0) {
            // Each slot asks for one ad sized to the full display in pixels, oriented vertical
            // unless the device reports landscape; an undefined orientation also counts as
            // vertical.
            int orientation = activity.getResources().getConfiguration().orientation;
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            for (AdConfigCache.ConfigEntry ac : beLoadConfigs) {
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(ac.adName)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(dm.widthPixels, dm.heightPixels)
                        .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                        .setUserID("")
                        .setOrientation(orientation != Configuration.ORIENTATION_LANDSCAPE
                                ? TTAdConstant.VERTICAL : TTAdConstant.HORIZONTAL)
                        .build();

                // A new native loader is made per entry, and the callback reads the code id back
                // from its own adSlot, which ties each result to the entry that requested it.
                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
                mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Counts as one answered request; onLoadError decides whether this answer
                        // ends the call.
                        manager.onLoadError(code, message);
                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ad) {
                        // no-op
                    }

                    @Override
                    public void onRewardVideoCached() {
                        // no-op
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        // A success also counts as answered, but it calls deliver directly instead
                        // of waiting for the other requests, so the first success ends the call.
                        final String finalCodeId = adSlot.getCodeId();
                        manager.loadedCount++;

                        // Appends to any list already cached for this code id and stores it only
                        // when non-empty, so a null ad leaves no empty key behind; any Throwable
                        // is dropped so that deliver below still runs.
                        try {
                            List<TTRewardVideoAd> mTTAdList = rewardAds.get(finalCodeId);
                            if (mTTAdList == null) mTTAdList = new ArrayList<>();
                            if (ad != null) mTTAdList.add(ad);
                            if (mTTAdList.size() > 0) rewardAds.put(finalCodeId, mTTAdList);
                        } catch (Throwable ignored) {
                        }

                        manager.deliver();
                    }
                });
            }
        }
    }

    // RewardLoader
    public final class RewardLoader extends LoaderBase {
        /**
         * Set only by the timer task, and it makes the following onLoadError deliver regardless of
         * the counts.
         */
        public boolean timedOut = false;
        /**
         * Bound to the main looper, so the timeout runs on the main thread whichever thread
         * created the loader.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        public Runnable timeoutTask;
        /**
         * Set by the load method after construction; loadedCount counts successes and failures
         * alike.
         */
        public int expectedCount = 0;
        public int loadedCount = 0;
        /**
         * Guards deliver, and together with finished makes delivery happen at most once per
         * loader.
         */
        public final Object lock = new Object();
        public boolean finished = false;
        public AdBaseListener listener;
        /**
         * Active entries of the placement; deliver only hands out ads cached under a key equal to
         * one of their adName values, and skips that check when the list is empty.
         */
        public final List<AdConfigCache.ConfigEntry> configs = new ArrayList<>();

        /**
         * The timer is armed here, before the load method sets the listener and counts, with
         * AdConfig's timeout taken as milliseconds by postDelayed.
         */
        public RewardLoader() {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    // timedOut is set before onLoadError so its condition holds and deliver runs;
                    // if nothing is cached, the listener then sees code 0.
                    timedOut = true;
                    onLoadError(0, AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                }
            };
            handler.postDelayed(timeoutTask, AdConfig.getInstance().getTimeout());
        }

        /**
         * Delivers when this answer is the last expected one, when nothing was requested, or after
         * the timeout. Example: three requests that all fail give loadedCount 1, 2, 3 and only the
         * third delivers, reporting the third error. With no matching entries at all, nothing is
         * sent and the timer's call delivers the error.
         */
        public void onLoadError(int code, String message) {
            errorCode = code;
            errorMsg = message;
            loadedCount++;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut) {
                deliver();
            }
        }

        /**
         * finished is set under the lock before anything else, so racing SDK callbacks and the
         * timer all return early after the first caller.
         */
        public final void deliver() {
            synchronized (lock) {
                if (finished) return;
                finished = true;

                // The timer is cancelled even when there is no listener, and with no listener
                // nothing is removed from the cache.
                handler.removeCallbacks(timeoutTask);
                if (listener == null) return;

                boolean handled = false;

                // Deliver the first cached reward ad of a configured code id.
                if (rewardAds.size() > 0) {
                    boolean inConfigsAds;
                    // Keys are copied first because the loop removes entries from rewardAds, which
                    // would break iteration over the live key set.
                    List<String> specialKeySet = new ArrayList<>();
                    specialKeySet.addAll(rewardAds.keySet());

                    // Keys come in HashMap iteration order, which does not follow the placement's
                    // entry order, so the ad handed out comes from the first matching key met in
                    // that order.
                    for (String key : specialKeySet) {
                        if (configs.size() > 0) {
                            inConfigsAds = false;
                            for (AdConfigCache.ConfigEntry ac : configs) {
                                if (ac == null) continue;
                                if (Objects.equals(key, ac.adName)) {
                                    inConfigsAds = true;
                                    break;
                                }
                            }
                            if (!inConfigsAds) continue;
                        }

                        // A missing or empty list under a matching key is removed and the search
                        // goes on; a non-empty one gives up its oldest ad, and the key is removed
                        // if that ad was the last.
                        List<TTRewardVideoAd> ads = rewardAds.containsKey(key) ? rewardAds.get(key) : null;
                        handled = false;
                        if (ads != null && ads.size() > 0) {
                            if (listener != null) {
                                // slotId tells the listener which code id supplied the ad, and is
                                // set before the callback so the listener can read it there.
                                listener.slotId = key;
                                TTRewardVideoAd ad = ads.remove(0);
                                listener.onRewardVideoAdLoad(ad);
                            }
                            handled = true;
                            if (ads.size() <= 0) rewardAds.remove(key);
                            break; // we only need the FIRST CACHED REWARD AD
                        } else {
                            // Drop keys without cached ads
                            rewardAds.remove(key);
                        }
                    }
                }

                // Reached when no active entry has a cached ad: the listener gets the last
                // recorded error, with a decoded default message when errorMsg is null or empty.
                if (!handled) {
                    if (listener != null) {
                        listener.onError(errorCode, TextUtils.isEmpty(errorMsg)
                                ? AdHelper.xorDecode(new byte[]{}, new byte[]{}) : errorMsg);
                    }
                }
            }
        }
    }

    /* -------------------------------------------------------------
       FULLSCREEN (config type 2 or 5 => TTFullScreenVideoAd)
       ------------------------------------------------------------- */
    public synchronized void loadFullScreenVideo(Context activity, String placementId, FullScreenVideoListener fullScreenVideoAdListener) {
        // Follows the same flow as loadRewardVideo, with fullScreenAds as the cache.
        AdConfigCache acc = new AdConfigCache();
        acc.updateConfig(placementId, "");

        List<AdConfigCache.ConfigEntry> adConfigs = acc.getActiveEntries();
        List<AdConfigCache.ConfigEntry> beLoadConfigs = new ArrayList<>();
        boolean hadCached = false;

        if (adConfigs.size() > 0) {
            // Only DOWNLOAD configs for fullscreen (type 5 or 2)
            for (AdConfigCache.ConfigEntry ac : adConfigs) {
                // Entries of type 5 or type 2 qualify for fullscreen video.
                if (ac.type != 5 && ac.type != 2) continue;

                boolean needData = true;
                if (fullScreenAds.containsKey(ac.adName)) {
                    List<TTFullScreenVideoAd> temp = fullScreenAds.get(ac.adName);
                    if (temp != null && temp.size() > 0) {
                        needData = false;
                        hadCached = true;
                    }
                }
                if (needData) beLoadConfigs.add(ac);
            }
        }

        final FullScreenLoader manager = new FullScreenLoader();
        manager.listener = fullScreenVideoAdListener;
        manager.configs.clear();
        manager.configs.addAll(adConfigs);
        manager.expectedCount = beLoadConfigs.size();

        if (hadCached) manager.deliver();

        if (beLoadConfigs.size() > 0) {
            AdHelper.pxToDp(activity, AdConfig.getInstance().getDesignWidth(activity));
            // Unlike the reward slot, the raw Configuration orientation value is passed to the
            // slot unchanged.
            int orientation = activity.getResources().getConfiguration().orientation;
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            for (AdConfigCache.ConfigEntry ac : beLoadConfigs) {
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(ac.adName)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(dm.widthPixels, dm.heightPixels)
                        .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                        .setOrientation(orientation)
                        .build();

                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
                mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        manager.onLoadError(code, message);
                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                        // no-op
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        // no-op
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd fullScreenVideoAd) {
                        // Same caching step as for reward video: append, store only a non-empty
                        // list, swallow any Throwable, then deliver.
                        final String finalCodeId = adSlot.getCodeId();
                        manager.loadedCount++;

                        try {
                            List<TTFullScreenVideoAd> mTTAdList = fullScreenAds.get(finalCodeId);
                            if (mTTAdList == null) mTTAdList = new ArrayList<>();
                            if (fullScreenVideoAd != null) mTTAdList.add(fullScreenVideoAd);
                            if (mTTAdList.size() > 0) fullScreenAds.put(finalCodeId, mTTAdList);
                        } catch (Throwable ignored) {
                        }

                        manager.deliver();
                    }
                });
            }
        }
    }

    // FullScreenLoader
    public final class FullScreenLoader extends LoaderBase {
        /**
         * Mirrors RewardLoader field by field; only the listener type and the drained map differ.
         */
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public Runnable timeoutTask;
        public int expectedCount = 0;
        public int loadedCount = 0;
        public final Object lock = new Object();
        public boolean finished = false;
        public FullScreenVideoListener listener;
        public final List<AdConfigCache.ConfigEntry> configs = new ArrayList<>();

        public FullScreenLoader() {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    timedOut = true;
                    onLoadError(0, AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                }
            };
            handler.postDelayed(timeoutTask, AdConfig.getInstance().getTimeout());
        }

        /**
         * Same rule as the reward loader: delivery needs the last expected answer, zero requests,
         * or a fired timeout.
         */
        public void onLoadError(int code, String message) {
            errorCode = code;
            errorMsg = message;
            loadedCount++;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut) {
                deliver();
            }
        }

        /**
         * Hands at most one cached TTFullScreenVideoAd to onFullScreenVideoAdLoad, using the same
         * key matching and pruning as the reward loader.
         */
        public final void deliver() {
            synchronized (lock) {
                if (finished) return;
                finished = true;

                handler.removeCallbacks(timeoutTask);
                if (listener == null) return;

                boolean handled = false;

                // Deliver the first cached fullscreen ad of a configured code id.
                if (fullScreenAds.size() > 0) {
                    boolean inConfigsAds;
                    List<String> specialKeySet = new ArrayList<>();
                    specialKeySet.addAll(fullScreenAds.keySet());

                    for (String key : specialKeySet) {
                        if (configs.size() > 0) {
                            inConfigsAds = false;
                            for (AdConfigCache.ConfigEntry ac : configs) {
                                if (ac == null) continue;
                                if (Objects.equals(key, ac.adName)) {
                                    inConfigsAds = true;
                                    break;
                                }
                            }
                            if (!inConfigsAds) continue;
                        }

                        List<TTFullScreenVideoAd> ads = fullScreenAds.containsKey(key) ? fullScreenAds.get(key) : null;
                        handled = false;
                        if (ads != null && ads.size() > 0) {
                            if (listener != null) {
                                listener.slotId = key;
                                TTFullScreenVideoAd ad = ads.remove(0);
                                listener.onFullScreenVideoAdLoad(ad);
                            }
                            handled = true;
                            if (ads.size() <= 0) fullScreenAds.remove(key);
                            break; // we only need the FIRST CACHED FULLSCREEN AD
                        } else {
                            // Drop keys without cached ads
                            fullScreenAds.remove(key);
                        }
                    }
                }

                if (!handled) {
                    if (listener != null) {
                        listener.onError(errorCode, TextUtils.isEmpty(errorMsg)
                                ? AdHelper.xorDecode(new byte[]{}, new byte[]{}) : errorMsg);
                    }
                }
            }
        }
    }

    /* -------------------------------------------------------------
       NATIVE EXPRESS (config type 7 or 8 => TTNativeExpressAd 'native' subset)
       ------------------------------------------------------------- */
    public synchronized void loadNativeExpress(Context activity, String placementId, NativeExpressAdHandler nativeExpressListener) {
        AdConfigCache acc = new AdConfigCache();
        acc.updateConfig(placementId, "");

        List<AdConfigCache.ConfigEntry> adConfigs = acc.getActiveEntries();
        List<AdConfigCache.ConfigEntry> beLoadConfigs = new ArrayList<>();
        boolean hadCached = false;

        if (adConfigs.size() > 0) {
            // Only DOWNLOAD configs for native (type 7 or 8)
            for (AdConfigCache.ConfigEntry ac : adConfigs) {
                // Entries of type 8 or type 7 qualify for native express ads.
                if (ac.type != 8 && ac.type != 7) continue;

                boolean needData = true;
                if (nativeAds.containsKey(ac.adName)) {
                    List<TTNativeExpressAd> temp = nativeAds.get(ac.adName);
                    if (temp != null && temp.size() > 0) {
                        needData = false;
                        hadCached = true;
                    }
                }
                if (needData) beLoadConfigs.add(ac);
            }
        }

        final NativeExpressLoader manager = new NativeExpressLoader();
        manager.listener = nativeExpressListener;
        manager.configs.clear();
        manager.configs.addAll(adConfigs);
        manager.expectedCount = beLoadConfigs.size();

        if (hadCached) manager.deliver();

        if (beLoadConfigs.size() > 0) {
            // The width is AdConfig's design width converted to dp, taken 1.5 times in landscape;
            // for example 360 dp in portrait becomes 540 dp in landscape. A height of 0 is passed,
            // so this code fixes only the width.
            float width = AdHelper.pxToDp(activity, AdConfig.getInstance().getDesignWidth(activity));
            TTAdManager tmAdManager = TTAdSdk.getAdManager();

            float expressViewWidth;
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                expressViewWidth = width * 3f / 2.0f;
            } else {
                expressViewWidth = width;
            }

            for (AdConfigCache.ConfigEntry ac : beLoadConfigs) {
                TTAdNative ttan = tmAdManager.createAdNative(activity);
                // The entry's repeatLimit sets how many ads one request asks for; every returned
                // ad is cached and each deliver hands out only one.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(ac.adName)
                        .setSupportDeepLink(true)
                        .setAdCount(ac.repeatLimit)
                        .setExpressViewAcceptedSize(expressViewWidth, 0)
                        .build();

                ttan.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        manager.onLoadError(code, message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        final String finalCodeId = adSlot.getCodeId();
                        manager.loadedCount++;

                        try {
                            List<TTNativeExpressAd> mTTAdList = nativeAds.get(finalCodeId);
                            if (mTTAdList == null) mTTAdList = new ArrayList<>();
                            // All ads in the returned list are appended, so one request for
                            // several ads can serve several later calls.
                            if (ads != null && ads.size() > 0) mTTAdList.addAll(ads);
                            if (mTTAdList.size() > 0) nativeAds.put(finalCodeId, mTTAdList);
                        } catch (Throwable ignored) {
                        }

                        manager.deliver();
                    }
                });
            }
        }
    }

    // NativeExpressLoader
    public final class NativeExpressLoader extends LoaderBase {
        /**
         * Same fields and timeout behaviour as the other loaders, with a NativeExpressAdHandler as
         * listener.
         */
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public Runnable timeoutTask;
        public int expectedCount = 0;
        public int loadedCount = 0;
        public final Object lock = new Object();
        public boolean finished = false;
        public NativeExpressAdHandler listener;
        public final List<AdConfigCache.ConfigEntry> configs = new ArrayList<>();

        public NativeExpressLoader() {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    timedOut = true;
                    onLoadError(0, AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                }
            };
            handler.postDelayed(timeoutTask, AdConfig.getInstance().getTimeout());
        }

        public void onLoadError(int code, String message) {
            errorCode = code;
            errorMsg = message;
            loadedCount++;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut) {
                deliver();
            }
        }

        public final void deliver() {
            synchronized (lock) {
                if (finished) return;
                finished = true;

                handler.removeCallbacks(timeoutTask);
                if (listener == null) return;

                boolean handled = false;

                // Deliver the first cached native ad of a configured code id.
                if (nativeAds.size() > 0) {
                    boolean inConfigsAds;
                    List<String> specialKeySet = new ArrayList<>();
                    specialKeySet.addAll(nativeAds.keySet());

                    for (String key : specialKeySet) {
                        if (configs.size() > 0) {
                            inConfigsAds = false;
                            for (AdConfigCache.ConfigEntry ac : configs) {
                                if (ac == null) continue;
                                if (Objects.equals(key, ac.adName)) {
                                    inConfigsAds = true;
                                    break;
                                }
                            }
                            if (!inConfigsAds) continue;
                        }

                        List<TTNativeExpressAd> ads = nativeAds.containsKey(key) ? nativeAds.get(key) : null;
                        handled = false;
                        if (ads != null && ads.size() > 0) {
                            // The single ad is wrapped in a one-element list because the listener
                            // takes a list, while any remaining ads stay cached under the key.
                            TTNativeExpressAd first = ads.remove(0);
                            List<TTNativeExpressAd> adList = new ArrayList<>();
                            adList.add(first);

                            if (listener != null) {
                                listener.slotId = key;
                                listener.onNativeExpressAdLoad(adList);
                            }

                            handled = true;
                            if (ads.size() <= 0) nativeAds.remove(key);
                            break; // we only need the FIRST CACHED NATIVE AD
                        }
                        // Reached only when the key's list was missing or empty, since the success
                        // branch above breaks out of the loop first.
                        nativeAds.remove(key);
                    }
                }

                if (!handled) {
                    if (listener != null) {
                        listener.onError(errorCode, TextUtils.isEmpty(errorMsg)
                                ? AdHelper.xorDecode(new byte[]{}, new byte[]{}) : errorMsg);
                    }
                }
            }
        }
    }

    /* -------------------------------------------------------------
       BANNER (config type 0 => TTNativeExpressAd 'banner' subset)
       ------------------------------------------------------------- */
    public synchronized void loadBanner(Context activity, String placementId, NativeExpressAdHandler bannerAdListener) {
        AdConfigCache acc = new AdConfigCache();
        acc.updateConfig(placementId, "");

        List<AdConfigCache.ConfigEntry> adConfigs = acc.getActiveEntries();
        List<AdConfigCache.ConfigEntry> beLoadConfigs = new ArrayList<>();
        boolean hadCached = false;

        if (adConfigs.size() > 0) {
            // Only DOWNLOAD configs for banner (type 0)
            for (AdConfigCache.ConfigEntry ac : adConfigs) {
                // Only type 0 entries are requested as banners.
                if (ac.type != 0) continue;

                boolean needData = true;
                if (bannerAds.containsKey(ac.adName)) {
                    List<TTNativeExpressAd> temp = bannerAds.get(ac.adName);
                    if (temp != null && temp.size() > 0) {
                        needData = false;
                        hadCached = true;
                    }
                }
                if (needData) beLoadConfigs.add(ac);
            }
        }

        final BannerLoader manager = new BannerLoader();
        manager.listener = bannerAdListener;
        manager.configs.clear();
        manager.configs.addAll(adConfigs);
        manager.expectedCount = beLoadConfigs.size();

        if (hadCached) manager.deliver();

        if (beLoadConfigs.size() > 0) {
            // Throws a NullPointerException before any request is sent if AdConfig.getInstance()
            // returns null.
            Objects.requireNonNull(AdConfig.getInstance());
            // Shorter screen side, 600 if it cannot be read
            int screenWidth;
            // Uses the shorter display side so the width is the same in both orientations:
            // 1080x2340 and 2340x1080 both give 1080; if reading the metrics throws, 600 pixels is
            // used.
            try {
                DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                if (screenWidth > screenHeight) screenWidth = screenHeight;
            } catch (Throwable ignored) {
                screenWidth = 600;
            }

            // That side converted to dp becomes the slot width; the slot height comes from
            // AdHelper.getClampedSize().
            float width = AdHelper.pxToDp(activity, screenWidth);
            AdHelper.pxToDp(activity, (screenWidth / 640f * 100f));

            TTAdManager tmAdManager = TTAdSdk.getAdManager();
            for (AdConfigCache.ConfigEntry ac : beLoadConfigs) {
                TTAdNative ttan = tmAdManager.createAdNative(activity);
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(ac.adName)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(width, AdHelper.getClampedSize())
                        .build();

                // Banners use the SDK's banner express call but report through the same native
                // express listener interface, and their results go into bannerAds.
                ttan.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        manager.onLoadError(code, message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        final String finalCodeId = adSlot.getCodeId();
                        manager.loadedCount++;

                        try {
                            List<TTNativeExpressAd> mTTAdList = bannerAds.get(finalCodeId);
                            if (mTTAdList == null) mTTAdList = new ArrayList<>();
                            if (ads != null && ads.size() > 0) mTTAdList.addAll(ads);
                            if (mTTAdList.size() > 0) bannerAds.put(finalCodeId, mTTAdList);
                        } catch (Throwable ignored) {
                        }

                        manager.deliver();
                    }
                });
            }
        }
    }

    // BannerLoader
    public final class BannerLoader extends LoaderBase {
        /**
         * Same fields and timeout behaviour as NativeExpressLoader; deliver drains bannerAds
         * instead of nativeAds.
         */
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public Runnable timeoutTask;
        public int expectedCount = 0;
        public int loadedCount = 0;
        public final Object lock = new Object();
        public boolean finished = false;
        public NativeExpressAdHandler listener;
        public final List<AdConfigCache.ConfigEntry> configs = new ArrayList<>();

        public BannerLoader() {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    timedOut = true;
                    onLoadError(0, AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                }
            };
            handler.postDelayed(timeoutTask, AdConfig.getInstance().getTimeout());
        }

        public void onLoadError(int code, String message) {
            errorCode = code;
            errorMsg = message;
            loadedCount++;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut) {
                deliver();
            }
        }

        public final void deliver() {
            synchronized (lock) {
                if (finished) return;
                finished = true;

                handler.removeCallbacks(timeoutTask);
                if (listener == null) return;

                boolean handled = false;

                // Deliver the first cached banner ad of a configured code id.
                if (bannerAds.size() > 0) {
                    boolean inConfigsAds;
                    List<String> specialKeySet = new ArrayList<>();
                    specialKeySet.addAll(bannerAds.keySet());

                    for (String key : specialKeySet) {
                        if (configs.size() > 0) {
                            inConfigsAds = false;
                            for (AdConfigCache.ConfigEntry ac : configs) {
                                if (ac == null) continue;
                                if (Objects.equals(key, ac.adName)) {
                                    inConfigsAds = true;
                                    break;
                                }
                            }
                            if (!inConfigsAds) continue;
                        }

                        List<TTNativeExpressAd> ads = bannerAds.containsKey(key) ? bannerAds.get(key) : null;
                        handled = false;
                        if (ads != null && ads.size() > 0) {
                            // As for native ads, one ad is taken and passed as a one-element list,
                            // and the rest remain cached under the key.
                            TTNativeExpressAd first = ads.remove(0);
                            List<TTNativeExpressAd> adList = new ArrayList<>();
                            adList.add(first);

                            if (listener != null) {
                                listener.slotId = key;
                                listener.onNativeExpressAdLoad(adList);
                            }

                            handled = true;
                            if (ads.size() <= 0) bannerAds.remove(key);
                            break; // we only need the FIRST CACHED BANNER AD
                        }
                        // Reached only for a missing or empty list, because a delivered ad breaks
                        // out of the loop first.
                        bannerAds.remove(key);
                    }
                }

                if (!handled) {
                    if (listener != null) {
                        listener.onError(errorCode, TextUtils.isEmpty(errorMsg)
                                ? AdHelper.xorDecode(new byte[]{}, new byte[]{}) : errorMsg);
                    }
                }
            }
        }
    }

    /* -------------------------------------------------------------
       SPLASH (config type 10 => CSJSplashAd)
       ------------------------------------------------------------- */
    public synchronized void loadSplash(Context adActivity, String placementId, AdConfig.SplashListener splashAdListener) {
        AdConfigCache acc = new AdConfigCache();
        acc.updateConfig(placementId, "");

        List<AdConfigCache.ConfigEntry> adConfigs = acc.getActiveEntries();
        List<AdConfigCache.ConfigEntry> beLoadConfigs = new ArrayList<>();
        boolean hadCached = false;

        if (adConfigs.size() > 0) {
            for (AdConfigCache.ConfigEntry ac : adConfigs) {
                // Only type 10 entries are requested as splash ads.
                if (ac.type != 10) continue;

                boolean needData = true;
                if (splashAds.containsKey(ac.adName)) {
                    List<CSJSplashAd> temp = splashAds.get(ac.adName);
                    if (temp != null && temp.size() > 0) {
                        needData = false;
                        hadCached = true;
                    }
                }
                if (needData) beLoadConfigs.add(ac);
            }
        }

        final SplashLoader manager = new SplashLoader();
        manager.listener = splashAdListener;
        manager.configs.clear();
        manager.configs.addAll(adConfigs);
        manager.expectedCount = beLoadConfigs.size();

        if (hadCached) manager.deliver();

        if (beLoadConfigs.size() > 0) {
            for (AdConfigCache.ConfigEntry ac : beLoadConfigs) {
                // The real screen size is read for each entry; the express size is given in dp and
                // the image size in pixels of the same screen.
                int screenWidth = ScreenUtils.getRealWidth(adActivity);
                float realWidth = ScreenUtils.pxToDp(adActivity, screenWidth);
                int screenHeight = ScreenUtils.getRealHeight(adActivity);
                float realHeight = ScreenUtils.pxToDp(adActivity, screenHeight);

                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(ac.adName)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(realWidth, realHeight)
                        .setImageAcceptedSize(screenWidth, screenHeight)
                        .build();

                TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(adActivity);
                // The 3500 passed here is the SDK's own splash load timeout in milliseconds,
                // separate from the loader's timer built from AdConfig.
                mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                    // A loaded splash ad is not cached yet; it enters splashAds only after it has
                    // rendered.
                    @Override
                    public void onSplashLoadSuccess(CSJSplashAd ad) {
                        // no-op
                    }

                    @Override
                    public void onSplashLoadFail(CSJAdError error) {
                        // Load failures and render failures each count as one answered request.
                        manager.onLoadError(error.getCode(), error.getMsg());
                    }

                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd ad) {
                        // Render success is the point where a splash ad is counted, cached and
                        // delivered, in the same way as the other kinds.
                        final String finalCodeId = adSlot.getCodeId();
                        manager.loadedCount++;

                        try {
                            List<CSJSplashAd> mTTAdList = splashAds.get(finalCodeId);
                            if (mTTAdList == null) mTTAdList = new ArrayList<>();
                            if (ad != null) mTTAdList.add(ad);
                            if (mTTAdList.size() > 0) splashAds.put(finalCodeId, mTTAdList);
                        } catch (Throwable ignored) {
                        }

                        manager.deliver();
                    }

                    @Override
                    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                        manager.onLoadError(error.getCode(), error.getMsg());
                    }
                }, 3500);
            }
        }
    }

    // SplashLoader
    public final class SplashLoader extends LoaderBase {
        /**
         * Same fields and timeout behaviour as the other loaders, with a SplashListener as
         * listener.
         */
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public Runnable timeoutTask;
        public int expectedCount = 0;
        public int loadedCount = 0;
        public final Object lock = new Object();
        public boolean finished = false;
        public AdConfig.SplashListener listener;
        public final List<AdConfigCache.ConfigEntry> configs = new ArrayList<>();

        public SplashLoader() {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    timedOut = true;
                    onLoadError(0, AdHelper.xorDecode(new byte[]{}, new byte[]{}));
                }
            };
            handler.postDelayed(timeoutTask, AdConfig.getInstance().getTimeout());
        }

        public void onLoadError(int code, String message) {
            errorCode = code;
            errorMsg = message;
            loadedCount++;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut) {
                deliver();
            }
        }

        public final void deliver() {
            synchronized (lock) {
                if (finished) return;
                finished = true;

                handler.removeCallbacks(timeoutTask);
                if (listener == null) return;

                boolean handled = false;

                // Deliver the first cached splash ad of a configured code id.
                if (splashAds.size() > 0) {
                    boolean inConfigsAds;
                    List<String> specialKeySet = new ArrayList<>();
                    specialKeySet.addAll(splashAds.keySet());

                    for (String key : specialKeySet) {
                        if (configs.size() > 0) {
                            inConfigsAds = false;
                            for (AdConfigCache.ConfigEntry ac : configs) {
                                if (ac == null) continue;
                                if (Objects.equals(key, ac.adName)) {
                                    inConfigsAds = true;
                                    break;
                                }
                            }
                            if (!inConfigsAds) continue;
                        }

                        List<CSJSplashAd> ads = splashAds.containsKey(key) ? splashAds.get(key) : null;
                        handled = false;
                        if (ads != null && ads.size() > 0) {
                            if (listener != null) {
                                listener.slotId = key;
                                CSJSplashAd first = ads.remove(0);
                                // A cached splash ad is handed over through onSplashRenderSuccess,
                                // the same callback name the SDK uses for a rendered ad.
                                listener.onSplashRenderSuccess(first);
                            }

                            handled = true;
                            if (ads.size() <= 0) splashAds.remove(key);
                            break; // we only need the FIRST CACHED SPLASH AD
                        }
                        splashAds.remove(key);
                    }
                }

                if (!handled) {
                    if (listener != null) {
                        // Without a cached ad the listener gets onSplashLoadFail with an error
                        // object whose getters read errorCode and errorMsg at the moment they are
                        // called, not when the object is created.
                        listener.onSplashLoadFail(new CSJAdError() {
                            @Override
                            public int getCode() {
                                return errorCode;
                            }

                            @Override
                            public String getMsg() {
                                return TextUtils.isEmpty(errorMsg)
                                        ? AdHelper.xorDecode(new byte[]{}, new byte[]{}) : errorMsg;
                            }
                        });
                    }
                }
            }
        }
    }
}
