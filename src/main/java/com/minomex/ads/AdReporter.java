/*
 * Wraps the Xiaomi mediation SDK's reward, full-screen interstitial, splash, feed and template
 * loaders. Each SDK event becomes a small integer code, which answer both logs through report and
 * passes on to the caller's AdCallback. The placement entry points ask Gs.getConfig for a
 * placement's config and hand the answer to a config callback built around this instance; that
 * callback then calls back into the load methods here with the positions it chose. One shared
 * instance, reached through Holder, carries the server options, the positions caches, the window
 * containers and the pools of loaded but not yet shown ads. Those pools live across calls, so an
 * ad loaded for one request can be the one shown for a later request.
 */
package com.minomex.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.android.mi.Constans;
import com.android.support.sdk.Gs;
import com.dornevan.ads.AdReflectionBridge;
import com.dornevan.ads.ErrorMessages;
import com.dornevan.ads.AppUtils;
import com.dornevan.ads.FeedVideoListenerAdapter;
import com.dornevan.ads.FullScreenAdListenerProxy;
import com.dornevan.ads.RuntimeCheck;
import com.dornevan.ads.StagedAdCallback;
import com.dornevan.ads.TemplateAdHolder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Xiaomi ad layer: the base config's options (filled by com.dornevan.ads.ConfigResultHandler3),
 * the placements' configs (fetched through Gs into the positions caches), the Xiaomi ad loaders, and
 * the reports of ad and install events. Callers reach it through {@link Holder#INSTANCE}.
 */
public class AdReporter {
    /**
     * Log tag of every line that report writes, so all ad, failure and install events can be
     * filtered under one tag.
     */
    public static final String TAG = "AdReporter";

    /**
     * Holder idiom: the JVM builds INSTANCE once, when Holder is first touched, so the one
     * reporter is created lazily without explicit locking.
     */
    public static class Holder {
        public static final AdReporter INSTANCE = new AdReporter();
    }

    /** A part of the base config kept as the server sent it. */
    public static class SubConfig {
        /**
         * Starts as an empty string rather than null, so launch and other readers can pass json
         * along before the server has sent anything.
         */
        public String json = "";

        /**
         * Replaces the whole text; nothing is parsed or checked here, so a malformed part is kept
         * as received.
         */
        public void load(String json) {
            this.json = json;
        }
    }

    /** Whether MiActivity really finishes; when false, it goes to the back and stays alive. */
    public boolean keepAlive;
    /** Set when the start went on without the privacy dialog. */
    public boolean privacyShown;
    /** Whether the base config asked for the privacy dialog (it sent the privacy texts). */
    public boolean showPrivacy;

    /**
     * The four parts are final, and load overwrites their text in place, so references handed out
     * by the static getters stay current after a new config arrives.
     */
    public final SubConfig nestedConfig = new SubConfig();
    public final SubConfig secondaryConfig = new SubConfig();
    public final SubConfig initConfig = new SubConfig();
    public final SubConfig launchConfig = new SubConfig();

    /** Whether FeedAdView3's close control is left out. */
    public boolean disabled;
    /** Whether failure reports carry the stack trace or the raw answer. */
    public boolean verbose;
    /** Whether the placements may show every ad type; when not, the config callbacks strip types. */
    public boolean allTypes;
    /** Feature bits that the callbacks and views test with {@link #hasFlag(int)}. */
    public int flags;
    /** The mode number and the id that the last placement config sent. */
    public int configType;
    /**
     * Stays empty until setSessionId is called; nothing in this class reads it back.
     */
    public String sessionId = "";
    /** -1 once a container placement's config turned its ads off. */
    public int loadState;
    /**
     * Bound to the main looper, so anything runOnUiThread posts runs on the UI thread, whichever
     * thread posted it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** How long after an install the promoted app is opened (ms); below 0, a second. */
    public int installCheckDelay = -1;

    /** The positions lists of the placements: the default one, and one per placement the callbacks tell apart. */
    public final AdConfigCache configCache = new AdConfigCache();
    /**
     * A second cache beside configCache; it is only created here, and which placements fill it is
     * decided by the config callbacks.
     */
    public final AdConfigCache pooledConfigCache = new AdConfigCache();
    /**
     * Seven caches, indexes 0 to 6, reached only through getPlacementCache and getTypeOneCache to
     * getTypeSixCache at the end of the class.
     */
    private final AdConfigCache[] placementCaches = {new AdConfigCache(), new AdConfigCache(), new AdConfigCache(),
            new AdConfigCache(), new AdConfigCache(), new AdConfigCache(), new AdConfigCache()};

    /** The containers of the template ads over the window, and the template ads shown. */
    public ViewGroup topContainer;
    /**
     * A field separate from the bottomContainer parameter of loadTemplateAd; that method uses only
     * its parameter and never reads this field.
     */
    public ViewGroup bottomContainer;
    /**
     * Every template ad that showTemplates has shown is appended here; this class never removes
     * any, so the list grows for the life of the process.
     */
    public final List<MMTemplateAd> templateAds = new ArrayList<>();
    /** Loaded ads not shown yet, by position (reward videos) and by the index of a multi-template load. */
    private final List<MMFullScreenInterstitialAd> fullScreenAds = new ArrayList<>();
    /**
     * Keyed by adName; pickRewardAd removes a key as soon as its list is empty, so every list kept
     * in the map holds at least one video.
     */
    private final Map<String, List<MMRewardVideoAd>> rewardAds = new HashMap<>();
    /**
     * Keyed by template index; collects each index's result until showTemplates has as many
     * indexes as the entry asks for, then is cleared.
     */
    private final Map<Integer, List<TemplateAdHolder>> templateHolders = new HashMap<>();

    /**
     * The context is not used; the answer is only the flag the base config set.
     */
    public boolean shouldShowPrivacy(Context context) {
        return showPrivacy;
    }

    /** Active once MiAdManager has started the SDKs. */
    public boolean isActive() {
        // Reads a static flag of RuntimeCheck, so every reporter instance gives the same answer.
        return RuntimeCheck.initialized;
    }

    /** Login modes other than 1 (always) are not told apart: they don't log in. */
    public static boolean needsLogin(AdReporter reporter, int loginMode) {
        // Returns false for every reporter and every mode, so any caller that branches on it never
        // takes a login path through this method.
        return false;
    }

    /** Shows the launch ad: an interstitial at the default interstitial position. */
    public void launch(Activity activity, AdCallback callback) {
        // Only the activity, position id and callback matter to loadInterstitialAd;
        // launchConfig.json, the empty tag and placement, the timeout of 0 and the request time
        // are passed but never read there.
        loadInterstitialAd(activity, Constans.DEFAULT_INTERSTIAL_POSITION_ID, launchConfig.json, callback, "", 0, false, System.currentTimeMillis(), "", false);
    }

    public static SubConfig getNestedConfig(AdReporter r) { return r.nestedConfig; }
    public static SubConfig getSecondaryConfig(AdReporter r) { return r.secondaryConfig; }
    public static SubConfig getInitConfig(AdReporter r) { return r.initConfig; }
    public static SubConfig getLaunchConfig(AdReporter r) { return r.launchConfig; }

    /**
     * optString falls back to current when the key is absent, so a config that leaves a key out
     * keeps the value already held instead of clearing it.
     */
    public String readJsonString(JSONObject json, String current, String key) {
        return json.optString(key, current);
    }

    /** Reports an ad event to the log: its code (1 shown, 2 closed, 3 failed, 4 clicked, 5 complete, 6 reward) first. */
    public void report(Context context, String tag, String adUnitId, String slot, String event, String extra, int code, String detail) {
        // Only writes an info log line; context and tag are ignored. For example, answer with code
        // 3, unit "A" and detail "x" gives "3 unit=A slot= event=  x", with two spaces where the
        // empty extra sits.
        Log.i(TAG, code + " unit=" + adUnitId + " slot=" + slot + " event=" + event + " " + extra + " " + detail);
    }

    public void runOnUiThread(Runnable runnable) {
        // Runs inline when already on the main thread, so the work is done before this returns;
        // from any other thread it is only queued, and the caller cannot assume it has run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /** Reports an ad's event and answers it to the callback. */
    private void answer(Context context, String adName, AdCallback callback, int code, String detail) {
        // Every event is logged first, with only the unit and detail filled in, before the
        // callback hears it.
        report(context, "", adName, "", "", "", code, detail);
        // notifyFailure forwards any code, not only failures, so 1 shown, 5 complete and 6 reward
        // also reach the callback through it.
        notifyFailure(callback, code);
    }

    /** Loads a Xiaomi reward video for the tag id and shows the heaviest loaded one: 1 shown, 5 complete, 6 reward, 2 closed, 3 failed. */
    public void loadRewardAd(final Activity activity, String adName, String config, final AdCallback callback, String configTag, int timeout, long requestTime, String placement) {
        // A new loader is made on every call, with a default MMAdConfig; config, configTag,
        // timeout, requestTime and placement are accepted but not used.
        new MMAdRewardVideo(activity, adName).load(new MMAdConfig(), new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd loaded) {
                // The video shown may be one loaded earlier for another position; in that case the
                // video just loaded stays in the pool for a later call.
                MMRewardVideoAd ad = pickRewardAd(adName, loaded);
                // The listener is bound to this call's adName and callback, even when the picked
                // video came from another position's pool.
                ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                    @Override
                    public void onAdShown(MMRewardVideoAd ad) {
                        answer(activity, adName, callback, 1, "");
                    }

                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd ad) {
                        answer(activity, adName, callback, 5, "");
                    }

                    @Override
                    public void onAdReward(MMRewardVideoAd ad) {
                        answer(activity, adName, callback, 6, "");
                    }

                    @Override
                    public void onAdClosed(MMRewardVideoAd ad) {
                        answer(activity, adName, callback, 2, "");
                    }
                });
                // Shown at once on the activity that asked for it; nothing waits for a separate
                // show call.
                ad.showAd(activity);
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                // A load failure answers 3 with the SDK error's text; nothing is added to the
                // pool, so an earlier pooled video is not shown in its place.
                answer(activity, adName, callback, 3, ErrorMessages.describe(error, ""));
            }
        });
    }

    /** Loads a Xiaomi full-screen interstitial for the tag id and shows the heaviest loaded one: 1 shown, 4 clicked, 5 complete, 2 closed, 3 failed. */
    public void loadInterstitialAd(final Activity activity, String adName, String config, final AdCallback callback, String configTag, int timeout, boolean flag, long requestTime, String placement, boolean allowRemoveAdView) {
        // Like loadRewardAd, a fresh loader and default MMAdConfig; apart from the activity,
        // adName and callback, the arguments are not read.
        new MMAdFullScreenInterstitial(activity, adName).load(new MMAdConfig(), new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd loaded) {
                // Goes into a pool that outlives this call. If the pool already held A from an
                // earlier load and B arrives now, the comparator decides which comes first; if A
                // does, A is shown now and B waits for the next load.
                fullScreenAds.add(loaded);
                Collections.sort(fullScreenAds, new WeightComparator());
                // remove(0) cannot fail here, because the pool has just received at least the ad
                // that loaded.
                MMFullScreenInterstitialAd ad = fullScreenAds.remove(0);
                // The listener is wrapped in FullScreenAdListenerProxy before it is set, so the
                // SDK's events pass through that proxy first.
                ad.setInteractionListener(new FullScreenAdListenerProxy(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd ad) {
                        answer(activity, adName, callback, 4, "");
                    }

                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd ad) {
                        answer(activity, adName, callback, 2, "");
                    }

                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg) {
                        // A render failure answers 3 with the SDK's code and message joined by a
                        // space, for example "40001 render failed".
                        answer(activity, adName, callback, 3, code + " " + msg);
                    }

                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd ad) {
                        answer(activity, adName, callback, 1, "");
                    }

                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                        answer(activity, adName, callback, 5, "");
                    }

                    // A skip answers nothing; the callback hears only the 2 of the close that
                    // follows, if the SDK sends one.
                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                    }
                }));
                ad.showAd(activity);
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                answer(activity, adName, callback, 3, ErrorMessages.describe(error, ""));
            }
        });
    }

    /** Keeps the loaded reward video under its position and takes the first of the position whose first video weighs most. */
    private MMRewardVideoAd pickRewardAd(String adName, MMRewardVideoAd loaded) {
        // Finds this position's list, creating it on first use, so every loaded video is queued
        // under the adName it was loaded for.
        List<MMRewardVideoAd> ads = rewardAds.get(adName);
        if (ads == null) {
            ads = new ArrayList<>();
            rewardAds.put(adName, ads);
        }
        ads.add(loaded);
        // Sorts a copy of the entries; the map itself is not reordered, and WeightComparator3
        // compares whole positions, not single videos.
        List<Map.Entry<String, List<MMRewardVideoAd>>> positions = new ArrayList<>(rewardAds.entrySet());
        Collections.sort(positions, new WeightComparator3());
        Map.Entry<String, List<MMRewardVideoAd>> best = positions.get(0);
        // Because empty lists are never kept, the first entry always has a video to take. Trace:
        // with an empty map, a load for "p1" gives {"p1": [v1]}, v1 is taken and "p1" is removed,
        // which leaves the map empty again.
        MMRewardVideoAd ad = best.getValue().remove(0);
        // Dropping the emptied position keeps the invariant that every list in the map is
        // non-empty, which the get(0) and remove(0) above rely on.
        if (best.getValue().isEmpty()) {
            rewardAds.remove(best.getKey());
        }
        return ad;
    }

    /**
     * The listener of the splash, feed and template ads: 1 shown, 4 clicked; the end of an ad that
     * has a layer over the window takes the layer away: 2 closed, 3 failed.
     */
    private class Answers implements MMAdSplash.SplashAdInteractionListener, MMFeedAd.FeedAdInteractionListener, MMTemplateAd.TemplateAdInteractionListener {
        /**
         * The SDK splash, feed and template listener interfaces share these handlers, so the same
         * codes reach the callback whatever kind of ad it was.
         */
        private final Activity activity;
        private final String adName;
        private final AdCallback callback;
        /**
         * The view to take away on dismiss or error: a splash's full-window layer, a feed's
         * container or layer, or null for template ads.
         */
        private final ViewGroup layer;

        Answers(Activity activity, String adName, AdCallback callback, ViewGroup layer) {
            this.activity = activity;
            this.adName = adName;
            this.callback = callback;
            this.layer = layer;
        }

        /**
         * The splash and template form of the shown event; the feed form below routes into it, so
         * all three report 1 in one place.
         */
        @Override
        public void onAdShow() {
            answer(activity, adName, callback, 1, "");
        }

        @Override
        public void onAdClicked() {
            answer(activity, adName, callback, 4, "");
        }

        @Override
        public void onAdShown(MMFeedAd ad) {
            onAdShow();
        }

        @Override
        public void onAdClicked(MMFeedAd ad) {
            onAdClicked();
        }

        /**
         * Render success gives no code; the callback first hears of the ad when it is shown.
         */
        @Override
        public void onAdRenderSuccess() {
        }

        @Override
        public void onAdDismissed() {
            // The layer is removed before the callback is answered, so a callback that opens the
            // next screen does not find the old layer still over the window.
            removeContainer(layer);
            answer(activity, adName, callback, 2, "");
        }

        /**
         * A skip is treated exactly as a dismissal, so the callback gets 2 and cannot tell a skip
         * from a close.
         */
        @Override
        public void onAdSkip() {
            onAdDismissed();
        }

        @Override
        public void onError(MMAdError error) {
            // An error removes the layer too, so a failed splash does not leave an empty
            // full-window frame over the activity.
            removeContainer(layer);
            answer(activity, adName, callback, 3, ErrorMessages.describe(error, ""));
        }
    }

    /** Loads a Xiaomi splash into a layer over the window: 1 shown, 4 clicked, 2 closed (the layer goes), 3 failed. */
    public void loadSplashAd(Activity activity, String adName, String config, AdCallback callback, String configTag, boolean flag, long requestTime, String placement, int timeout, boolean allowRemoveAdView) {
        // The layer is added before the load starts, because MMAdConfig needs a container for the
        // splash; with width and height 0 it covers the whole window.
        ViewGroup layer = addLayer(activity, 0, 0);
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.setSplashContainer(layer);
        // The same Answers both receives the SDK events and holds the layer, so a dismissal or
        // error can take the layer away.
        new MMAdSplash(activity, adName).load(adConfig, new Answers(activity, adName, callback, layer));
    }

    /**
     * Loads Xiaomi feed ads and shows the heaviest: registered with the SDK in the container, or,
     * without one, full screen in a FeedAdView that closes itself after 5 s (2 closed): 1 shown,
     * 4 clicked, 3 failed.
     */
    public void loadFeedAd(final Activity activity, final String adName, final ViewGroup container, String config, final AdCallback callback, String configTag, int timeout, boolean flag, long requestTime, String placement) {
        // Fresh loader and default MMAdConfig on each call; config, configTag, timeout, flag,
        // requestTime and placement are not read.
        new MMAdFeed(activity, adName).load(new MMAdConfig(), new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                // The SDK's list is copied before sorting, so the SDK's own list is not changed;
                // only the first ad after sorting is used, and the rest are dropped.
                List<MMFeedAd> ordered = new ArrayList<>(ads);
                Collections.sort(ordered, new FeedAdWeightComparator());
                MMFeedAd ad = ordered.get(0);
                // With a caller's container the ad goes into it; otherwise a full-window layer is
                // made over the activity for it.
                ViewGroup parent = container != null ? container : addLayer(activity, 0, 0);
                // The parent is passed as the layer, so a dismissal or error from the SDK removes
                // the caller's container from its parent as well, not only a layer made here.
                final Answers answers = new Answers(activity, adName, callback, parent);
                try {
                    if (container == null) {
                        // Without a container the ad is drawn by FeedAdView, which is given 5
                        // together with the close action; that action is onAdDismissed, so a
                        // self-close reports 2 and removes the layer.
                        FeedAdView view = new FeedAdView(activity, 5);
                        view.bindAd(ad, answers, answers::onAdDismissed);
                        parent.addView(view);
                        // The return skips the registerView path, because FeedAdView binds the ad
                        // itself.
                        return;
                    }
                    FrameLayout view = new FrameLayout(activity);
                    // Only for pattern type 5 is the SDK's video view placed inside the frame;
                    // other patterns register an empty frame.
                    if (ad.getPatternType() == 5) {
                        view.addView(ad.getVideoView(activity));
                    }
                    parent.addView(view);
                    // The frame serves as the container, the click view and the only creative
                    // view, with no custom views and zero-size layout params; answers receives the
                    // show and click events.
                    ad.registerView(activity, view, view, Collections.singletonList(view), new ArrayList<>(), new FrameLayout.LayoutParams(0, 0), answers, new FeedVideoListenerAdapter());
                } catch (Throwable t) {
                    // A failure while building the views removes only a layer this method made;
                    // when the caller gave a container, null is passed instead of that container.
                    removeContainer(container == null ? parent : null);
                    // The stack trace of the throwable is sent as the failure detail, so the log
                    // shows where building the views broke.
                    answer(activity, adName, callback, 3, AppUtils.stackTraceToString(t));
                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
                answer(activity, adName, callback, 3, ErrorMessages.describe(error, ""));
            }
        });
    }

    /**
     * Loads a Xiaomi template ad into the container (index 0) or the bottom container. A multi-template
     * load (the entry's count of indexes) waits for every index, then shows them heaviest first;
     * without an entry it shows at once: 1 shown, 4 clicked, 3 failed.
     */
    public void loadTemplateAd(final Activity activity, ViewGroup container, ViewGroup bottomContainer, final int index, final String adName, String config, final AdCallback callback, String configTag, final AdConfigCache.ConfigEntry entry, boolean flag, long requestTime, String placement) {
        MMAdConfig adConfig = new MMAdConfig();
        // Index 0 loads into the caller's container; every other index goes into the
        // bottomContainer parameter.
        adConfig.setTemplateContainer(index == 0 ? container : bottomContainer);
        new MMAdTemplate(activity, adName).load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                // All ads from one load are wrapped in a single holder; the layer is null, so a
                // dismissal or error has no view of its own to remove.
                showTemplates(new Answers(activity, adName, callback, null), entry, index, Collections.singletonList(new TemplateAdHolder(ads)));
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                answer(activity, adName, callback, 3, ErrorMessages.describe(error, ""));
                // A failed load still records its index, with an empty list; without this, a
                // multi-template batch would never reach its count, and the indexes that did load
                // would never be shown.
                showTemplates(null, entry, index, Collections.<TemplateAdHolder>emptyList());
            }
        });
    }

    private void showTemplates(Answers answers, AdConfigCache.ConfigEntry entry, int index, List<TemplateAdHolder> holders) {
        // put replaces any earlier result for the same index, so a repeated index does not add to
        // the count.
        templateHolders.put(index, holders);
        // Without an entry the threshold is 1, so a single template shows at once. With
        // repeatLimit 3, results for indexes 0 and 1 return here (size 2), and the result for
        // index 2 brings the size to 3 and goes on to show all three.
        if (templateHolders.size() < (entry == null ? 1 : entry.repeatLimit)) {
            return;
        }
        List<Map.Entry<Integer, List<TemplateAdHolder>>> ordered = new ArrayList<>(templateHolders.entrySet());
        // The batch is ordered by EntryTimeComparator, and the map is cleared before showing, so
        // the next multi-template load starts counting from zero.
        Collections.sort(ordered, new EntryTimeComparator());
        templateHolders.clear();
        for (Map.Entry<Integer, List<TemplateAdHolder>> loaded : ordered) {
            for (TemplateAdHolder holder : loaded.getValue()) {
                for (MMTemplateAd ad : holder.ads) {
                    templateAds.add(ad);
                    // Every ad in the batch is shown with the listener of the call that completed
                    // the batch, so all of them report under that call's adName and callback.
                    ad.showAd(answers);
                }
            }
        }
    }

    /** A new layer over the window: width × height px at the bottom centre, or the whole window when either is 0 or less. */
    public ViewGroup addLayer(Activity activity, int width, int height) {
        // The layer is added straight to the window's decor view, so it sits above the activity's
        // content and not inside its layout.
        FrameLayout layer = new FrameLayout(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layer, width > 0 && height > 0
                ? new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layer;
    }

    public void removeContainer(ViewGroup container) {
        // Delegates to DraggableFeedAdView.removeFromParent, with null as its first argument and
        // the container as its second.
        DraggableFeedAdView.removeFromParent(null, container);
    }

    // The placements' configs: each fetch hands the answer to the callback that loads what it names.

    /** Full-screen placements (AdLoadCallback): interstitial, reward, feed, splash, template ads. */
    public void showAd(Activity activity, String placement, String defaultValue, AdCallback callback) {
        // The request time is taken now and carried into AdLoadCallback, so later steps can
        // measure from the first request.
        Gs.getConfig(activity, placement, new AdLoadCallback(this, callback, activity, placement, defaultValue, System.currentTimeMillis()));
    }

    /** The placement whose name AdLoadCallback compares before retrying is hidden: empty at run time. */
    static final String RETRY_PLACEMENT = "";

    /** Asks again for the config of the placement that AdLoadCallback found without positions. */
    public void retryLoad(Activity activity, AdCallback callback, String defaultValue, long requestTime) {
        // Reuses the requestTime it is given rather than taking a new one, so a retry is timed
        // from the original request.
        Gs.getConfig(activity, RETRY_PLACEMENT, new AdLoadCallback(this, callback, activity, RETRY_PLACEMENT, defaultValue, requestTime));
    }

    /**
     * Splash placements (ConfigResultHandler): a splash answers the callback as it is; an interstitial
     * in its place also answers 6 once shown, the reward-like ads once clicked or complete.
     */
    public void showSplashAd(Activity activity, String placement, String defaultPlacement, AdCallback callback) {
        // Two StagedAdCallback wrappers around the same callback, built with stages 1 and 2, are
        // handed to the handler beside the plain callback.
        Gs.getConfig(activity, placement, new ConfigResultHandler(this, callback, activity, placement, defaultPlacement, System.currentTimeMillis(),
                new StagedAdCallback(callback, 1), new StagedAdCallback(callback, 2)));
    }

    /** Container placements (ConfigResultCallback2): banners in the container. */
    public void showContainerAd(Activity activity, String placement, String defaultKey, ViewGroup container, AdCallback callback) {
        // The container and the request time go to ConfigResultCallback2, which places the ads the
        // config names into that container.
        Gs.getConfig(activity, placement, new ConfigResultCallback2(this, callback, defaultKey, placement, activity, container, System.currentTimeMillis()));
    }

    /** Feed placements (ConfigResultHandler3): a feed in the container, reward or full-screen ads, or templates over the window. */
    public void showFeedAd(Activity activity, String placement, ViewGroup container, AdCallback callback) {
        // The handler is built with 0 and the container; placement is used only for the fetch and
        // is not passed on.
        Gs.getConfig(activity, placement, new ConfigResultHandler3(this, callback, activity, 0, container));
    }

    /** Fixed-size placements (AdConfigCallback4): a template or a feed ad of the size at the bottom. */
    public void showExpressAd(Activity activity, String placement, String defaultPlacementId, int width, int height, int style, AdCallback callback) {
        // Width, height and style go to AdConfigCallback4 so the ad it loads can be sized to them.
        Gs.getConfig(activity, placement, new AdConfigCallback4(this, callback, defaultPlacementId, activity, width, height, style));
    }

    /** Preload placements (ConfigResultCallback3): the GDT reward videos they list. */
    public void preloadAd(Activity activity, String placement, String defaultAdId) {
        // No AdCallback is involved, so a preload reports nothing to a caller.
        Gs.getConfig(activity, placement, new ConfigResultCallback3(this, activity, defaultAdId));
    }

    /** Answers the code to the callback, if there is one (the config callbacks send their failures 3 and 15 through it). */
    public void notifyFailure(AdCallback callback, int code) {
        // A null callback is accepted, so paths without a caller, such as preloads, can answer
        // without a check of their own.
        if (callback != null) {
            callback.result(code);
        }
    }

    /** Reports a placement's failure: the placement, the config's message and the detail. */
    public void reportError(Activity activity, String tag, String placement, String message, int code, String detail) {
        // The config's message goes in the extra field; tag is forwarded, but report ignores it.
        report(activity, tag, "", placement, "", message, code, detail);
    }

    public boolean allowsAllAdTypes() {
        return allTypes;
    }

    public boolean hasFlag(int bit) {
        // Tests one bit, counted from the lowest. For example, flags 10 (binary 1010) has bits 1
        // and 3 set, so hasFlag(3) is true and hasFlag(2) false; Java shifts by the bit number mod
        // 32, so hasFlag(32) tests bit 0.
        return (flags & (1 << bit)) != 0;
    }

    /** Whether switch number index of the switches text is on ('1'); the default where the text has none. */
    public boolean isEnabled(String switches, int index, boolean defaultValue) {
        // Only the character '1' means on; any other character at that index means off. For
        // example, "101" with index 1 gives false, while index 5 or a null text gives the default.
        return switches == null || index < 0 || index >= switches.length() ? defaultValue : switches.charAt(index) == '1';
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void updateLoadState(int state) {
        // Overwrites the state with no check; shouldUseDefault below treats any negative value as
        // off.
        loadState = state;
    }

    public static int getStateValue(AdReporter r) { return r.loadState; }
    /**
     * The reporter is ignored; the answer depends only on whether the state passed in is below
     * zero.
     */
    public static boolean shouldUseDefault(AdReporter r, int state) { return state < 0; }
    /**
     * Index 0 of placementCaches; each getter below takes the next index, up to 6 for
     * getTypeSixCache.
     */
    public static AdConfigCache getPlacementCache(AdReporter r) { return r.placementCaches[0]; }
    public static AdConfigCache getTypeOneCache(AdReporter r) { return r.placementCaches[1]; }
    public static AdConfigCache getTypeTwoCache(AdReporter r) { return r.placementCaches[2]; }
    public static AdConfigCache getTypeThreeCache(AdReporter r) { return r.placementCaches[3]; }
    public static AdConfigCache getTypeFourCache(AdReporter r) { return r.placementCaches[4]; }
    public static AdConfigCache getTypeFiveCache(AdReporter r) { return r.placementCaches[5]; }
    public static AdConfigCache getTypeSixCache(AdReporter r) { return r.placementCaches[6]; }

    /** The first click on an ad once the privacy is accepted. */
    public void reportClick(Activity activity) {
        // Logs code 4 with every other field empty; nothing is passed to a callback.
        report(activity, "", "", "", "", "", 4, "");
    }

    /**
     * A click on an ad that promotes the app package: follows its install for delayMs (InstallResultReceiver
     * reports what it sees, then opens the app) under the slot id as tracking id.
     */
    public void reportClick(Activity activity, String slotId, String channel, String packageName, String adKey, String extra, int delayMs) {
        // Keyed by slot id, so a later click on the same slot replaces the ad key stored for it.
        AdReflectionBridge.bannerInfo.put(slotId, adKey);
        // The slot id doubles as the tracking id, and delayMs is passed through; the 0 and true
        // are fixed for every click made here.
        InstallResultReceiver.register(activity, slotId, adKey, packageName, channel, extra, delayMs, 0, true);
    }

    public void reportInstallStatus(Context context, String trackingId, String channel, String packageName, String sourceId, String extra, int code, String extraData) {
        // The fields are laid out as report expects: the tracking id goes in as the unit, the
        // source id as the slot, the channel as the event, and the package and extra joined as the
        // extra.
        report(context, "", trackingId, sourceId, channel, packageName + " " + extra, code, extraData);
    }

    /** An install that ended without the app: a later one may report its start again. */
    public void onInstallFinished(Context context, String trackingId, String channel, String packageName) {
        // Only the package is dropped from pendingPackages; the tracking id and channel are not
        // used, and nothing is logged.
        InstallResultReceiver.pendingPackages.remove(packageName);
    }

    // The base config's options (ConfigResultHandler3 reads the server's values into them).
    public int option01;
    public boolean option02;
    public boolean option03;
    public boolean option04;
    public boolean option05;
    public boolean option06;
    public boolean option07;
    public boolean option08;
    public boolean option09;
    public boolean option10;
    public boolean option11;
    public boolean option12;
    public int option13;
    public int option14;
    public int option15;
    public String option16 = "";
    public String option17 = "";
    public String option18 = "";
    public String option19 = "";
    public String option20 = "";
    public String option21 = "";
    public boolean option22;
    public int option23;
    public String option24 = "";
    public String option25 = "";
    public String option26 = "";
    public int option27;
    public int option28;
    public String option29 = "";
    public String option30 = "";
    public int option31;
    public int option32;
    public int option33;
    public boolean option34;
    public boolean option35;
    public boolean option36;
    public String option37 = "";
    public int option38;
    public int option39;
    public boolean option40;
    public String option41 = "";
    public String option42 = "";
    public String option43 = "";
    public String option44 = "";
    public String option45 = "";
    public boolean option46;
    public String option47 = "";
    public boolean option48;
    public String option49 = "";
    public boolean option50;
    public int option51;
    public int option52;
    public boolean option53;
    public boolean option54;
    public boolean option55;
    public boolean option56;
    public int option57;
    public int option58;
    public int option59;
    public int option60;
    public int option61;
    public boolean option62;
    public String option63 = "";
    public int option64;
    public int option65;
    public int option66;
    public boolean option67;
    public boolean option68;
    public int option69;
    public boolean option70;
    public String option71 = "";
    public String option72 = "";
    public int option73;
    public boolean option74;
    public boolean option75;
    public boolean option76;
    public int option77;
    public boolean option78;
    public String option79 = "";
    public boolean option80;
    public boolean option81;
    public String option82 = "";
    public boolean option83;
    public String option84 = "";
    public String option85 = "";
    public String option86 = "";
    public String option87 = "";
    public String option88 = "";
    public int option89;
    public int option90;
    public int option91;
    public int option92;
    public String option93 = "";
    public boolean option94;
    public int option95;
    public int option96;
    public int option97;
    public int option98;
    public String option99 = "";
    public int option100;

    /**
     * Static accessors that take the reporter explicitly; options 03, 51, 52, 99 and 100 have only
     * setters, so they are written here but never read back through this class.
     */
    public static int getOption01(AdReporter r) { return r.option01; }
    public static void setOption01(AdReporter r, int v) { r.option01 = v; }
    public static boolean getOption02(AdReporter r) { return r.option02; }
    public static void setOption02(AdReporter r, boolean v) { r.option02 = v; }
    public static void setOption03(AdReporter r, boolean v) { r.option03 = v; }
    public static boolean getOption04(AdReporter r) { return r.option04; }
    public static void setOption04(AdReporter r, boolean v) { r.option04 = v; }
    public static boolean getOption05(AdReporter r) { return r.option05; }
    public static void setOption05(AdReporter r, boolean v) { r.option05 = v; }
    public static boolean getOption06(AdReporter r) { return r.option06; }
    public static void setOption06(AdReporter r, boolean v) { r.option06 = v; }
    public static boolean getOption07(AdReporter r) { return r.option07; }
    public static void setOption07(AdReporter r, boolean v) { r.option07 = v; }
    public static boolean getOption08(AdReporter r) { return r.option08; }
    public static void setOption08(AdReporter r, boolean v) { r.option08 = v; }
    public static boolean getOption09(AdReporter r) { return r.option09; }
    public static void setOption09(AdReporter r, boolean v) { r.option09 = v; }
    public static boolean getOption10(AdReporter r) { return r.option10; }
    public static void setOption10(AdReporter r, boolean v) { r.option10 = v; }
    public static boolean getOption11(AdReporter r) { return r.option11; }
    public static void setOption11(AdReporter r, boolean v) { r.option11 = v; }
    public static boolean getOption12(AdReporter r) { return r.option12; }
    public static void setOption12(AdReporter r, boolean v) { r.option12 = v; }
    public static int getOption13(AdReporter r) { return r.option13; }
    public static void setOption13(AdReporter r, int v) { r.option13 = v; }
    public static int getOption14(AdReporter r) { return r.option14; }
    public static void setOption14(AdReporter r, int v) { r.option14 = v; }
    public static int getOption15(AdReporter r) { return r.option15; }
    public static void setOption15(AdReporter r, int v) { r.option15 = v; }
    public static String getOption16(AdReporter r) { return r.option16; }
    public static void setOption16(AdReporter r, String v) { r.option16 = v; }
    public static String getOption17(AdReporter r) { return r.option17; }
    public static void setOption17(AdReporter r, String v) { r.option17 = v; }
    public static String getOption18(AdReporter r) { return r.option18; }
    public static void setOption18(AdReporter r, String v) { r.option18 = v; }
    public static String getOption19(AdReporter r) { return r.option19; }
    public static void setOption19(AdReporter r, String v) { r.option19 = v; }
    public static String getOption20(AdReporter r) { return r.option20; }
    public static void setOption20(AdReporter r, String v) { r.option20 = v; }
    public static String getOption21(AdReporter r) { return r.option21; }
    public static void setOption21(AdReporter r, String v) { r.option21 = v; }
    public static boolean getOption22(AdReporter r) { return r.option22; }
    public static void setOption22(AdReporter r, boolean v) { r.option22 = v; }
    public static int getOption23(AdReporter r) { return r.option23; }
    public static void setOption23(AdReporter r, int v) { r.option23 = v; }
    public static String getOption24(AdReporter r) { return r.option24; }
    public static void setOption24(AdReporter r, String v) { r.option24 = v; }
    public static String getOption25(AdReporter r) { return r.option25; }
    public static void setOption25(AdReporter r, String v) { r.option25 = v; }
    public static String getOption26(AdReporter r) { return r.option26; }
    public static void setOption26(AdReporter r, String v) { r.option26 = v; }
    public static int getOption27(AdReporter r) { return r.option27; }
    public static void setOption27(AdReporter r, int v) { r.option27 = v; }
    public static int getOption28(AdReporter r) { return r.option28; }
    public static void setOption28(AdReporter r, int v) { r.option28 = v; }
    public static String getOption29(AdReporter r) { return r.option29; }
    public static void setOption29(AdReporter r, String v) { r.option29 = v; }
    public static String getOption30(AdReporter r) { return r.option30; }
    public static void setOption30(AdReporter r, String v) { r.option30 = v; }
    public static int getOption31(AdReporter r) { return r.option31; }
    public static void setOption31(AdReporter r, int v) { r.option31 = v; }
    public static int getOption32(AdReporter r) { return r.option32; }
    public static void setOption32(AdReporter r, int v) { r.option32 = v; }
    public static int getOption33(AdReporter r) { return r.option33; }
    public static void setOption33(AdReporter r, int v) { r.option33 = v; }
    public static boolean getOption34(AdReporter r) { return r.option34; }
    public static void setOption34(AdReporter r, boolean v) { r.option34 = v; }
    public static boolean getOption35(AdReporter r) { return r.option35; }
    public static void setOption35(AdReporter r, boolean v) { r.option35 = v; }
    public static boolean getOption36(AdReporter r) { return r.option36; }
    public static void setOption36(AdReporter r, boolean v) { r.option36 = v; }
    public static String getOption37(AdReporter r) { return r.option37; }
    public static void setOption37(AdReporter r, String v) { r.option37 = v; }
    public static int getOption38(AdReporter r) { return r.option38; }
    public static void setOption38(AdReporter r, int v) { r.option38 = v; }
    public static int getOption39(AdReporter r) { return r.option39; }
    public static void setOption39(AdReporter r, int v) { r.option39 = v; }
    public static boolean getOption40(AdReporter r) { return r.option40; }
    public static void setOption40(AdReporter r, boolean v) { r.option40 = v; }
    public static String getOption41(AdReporter r) { return r.option41; }
    public static void setOption41(AdReporter r, String v) { r.option41 = v; }
    public static String getOption42(AdReporter r) { return r.option42; }
    public static void setOption42(AdReporter r, String v) { r.option42 = v; }
    public static String getOption43(AdReporter r) { return r.option43; }
    public static void setOption43(AdReporter r, String v) { r.option43 = v; }
    public static String getOption44(AdReporter r) { return r.option44; }
    public static void setOption44(AdReporter r, String v) { r.option44 = v; }
    public static String getOption45(AdReporter r) { return r.option45; }
    public static void setOption45(AdReporter r, String v) { r.option45 = v; }
    public static boolean getOption46(AdReporter r) { return r.option46; }
    public static void setOption46(AdReporter r, boolean v) { r.option46 = v; }
    public static String getOption47(AdReporter r) { return r.option47; }
    public static void setOption47(AdReporter r, String v) { r.option47 = v; }
    public static boolean getOption48(AdReporter r) { return r.option48; }
    public static void setOption48(AdReporter r, boolean v) { r.option48 = v; }
    public static String getOption49(AdReporter r) { return r.option49; }
    public static void setOption49(AdReporter r, String v) { r.option49 = v; }
    public static boolean getOption50(AdReporter r) { return r.option50; }
    public static void setOption50(AdReporter r, boolean v) { r.option50 = v; }
    public static void setOption51(AdReporter r, int v) { r.option51 = v; }
    public static void setOption52(AdReporter r, int v) { r.option52 = v; }
    public static boolean getOption53(AdReporter r) { return r.option53; }
    public static void setOption53(AdReporter r, boolean v) { r.option53 = v; }
    public static boolean getOption54(AdReporter r) { return r.option54; }
    public static void setOption54(AdReporter r, boolean v) { r.option54 = v; }
    public static boolean getOption55(AdReporter r) { return r.option55; }
    public static void setOption55(AdReporter r, boolean v) { r.option55 = v; }
    public static boolean getOption56(AdReporter r) { return r.option56; }
    public static void setOption56(AdReporter r, boolean v) { r.option56 = v; }
    public static int getOption57(AdReporter r) { return r.option57; }
    public static void setOption57(AdReporter r, int v) { r.option57 = v; }
    public static int getOption58(AdReporter r) { return r.option58; }
    public static void setOption58(AdReporter r, int v) { r.option58 = v; }
    public static int getOption59(AdReporter r) { return r.option59; }
    public static void setOption59(AdReporter r, int v) { r.option59 = v; }
    public static int getOption60(AdReporter r) { return r.option60; }
    public static void setOption60(AdReporter r, int v) { r.option60 = v; }
    public static int getOption61(AdReporter r) { return r.option61; }
    public static void setOption61(AdReporter r, int v) { r.option61 = v; }
    public static boolean getOption62(AdReporter r) { return r.option62; }
    public static void setOption62(AdReporter r, boolean v) { r.option62 = v; }
    public static String getOption63(AdReporter r) { return r.option63; }
    public static void setOption63(AdReporter r, String v) { r.option63 = v; }
    public static int getOption64(AdReporter r) { return r.option64; }
    public static void setOption64(AdReporter r, int v) { r.option64 = v; }
    public static int getOption65(AdReporter r) { return r.option65; }
    public static void setOption65(AdReporter r, int v) { r.option65 = v; }
    public static int getOption66(AdReporter r) { return r.option66; }
    public static void setOption66(AdReporter r, int v) { r.option66 = v; }
    public static boolean getOption67(AdReporter r) { return r.option67; }
    public static void setOption67(AdReporter r, boolean v) { r.option67 = v; }
    public static boolean getOption68(AdReporter r) { return r.option68; }
    public static void setOption68(AdReporter r, boolean v) { r.option68 = v; }
    public static int getOption69(AdReporter r) { return r.option69; }
    public static void setOption69(AdReporter r, int v) { r.option69 = v; }
    public static boolean getOption70(AdReporter r) { return r.option70; }
    public static void setOption70(AdReporter r, boolean v) { r.option70 = v; }
    public static String getOption71(AdReporter r) { return r.option71; }
    public static void setOption71(AdReporter r, String v) { r.option71 = v; }
    public static String getOption72(AdReporter r) { return r.option72; }
    public static void setOption72(AdReporter r, String v) { r.option72 = v; }
    public static int getOption73(AdReporter r) { return r.option73; }
    public static void setOption73(AdReporter r, int v) { r.option73 = v; }
    public static boolean getOption74(AdReporter r) { return r.option74; }
    public static void setOption74(AdReporter r, boolean v) { r.option74 = v; }
    public static boolean getOption75(AdReporter r) { return r.option75; }
    public static void setOption75(AdReporter r, boolean v) { r.option75 = v; }
    public static boolean getOption76(AdReporter r) { return r.option76; }
    public static void setOption76(AdReporter r, boolean v) { r.option76 = v; }
    public static int getOption77(AdReporter r) { return r.option77; }
    public static void setOption77(AdReporter r, int v) { r.option77 = v; }
    public static boolean getOption78(AdReporter r) { return r.option78; }
    public static void setOption78(AdReporter r, boolean v) { r.option78 = v; }
    public static String getOption79(AdReporter r) { return r.option79; }
    public static void setOption79(AdReporter r, String v) { r.option79 = v; }
    public static boolean getOption80(AdReporter r) { return r.option80; }
    public static void setOption80(AdReporter r, boolean v) { r.option80 = v; }
    public static boolean getOption81(AdReporter r) { return r.option81; }
    public static void setOption81(AdReporter r, boolean v) { r.option81 = v; }
    public static String getOption82(AdReporter r) { return r.option82; }
    public static void setOption82(AdReporter r, String v) { r.option82 = v; }
    public static boolean getOption83(AdReporter r) { return r.option83; }
    public static void setOption83(AdReporter r, boolean v) { r.option83 = v; }
    public static String getOption84(AdReporter r) { return r.option84; }
    public static void setOption84(AdReporter r, String v) { r.option84 = v; }
    public static String getOption85(AdReporter r) { return r.option85; }
    public static void setOption85(AdReporter r, String v) { r.option85 = v; }
    public static String getOption86(AdReporter r) { return r.option86; }
    public static void setOption86(AdReporter r, String v) { r.option86 = v; }
    public static String getOption87(AdReporter r) { return r.option87; }
    public static void setOption87(AdReporter r, String v) { r.option87 = v; }
    public static String getOption88(AdReporter r) { return r.option88; }
    public static void setOption88(AdReporter r, String v) { r.option88 = v; }
    public static int getOption89(AdReporter r) { return r.option89; }
    public static void setOption89(AdReporter r, int v) { r.option89 = v; }
    public static int getOption90(AdReporter r) { return r.option90; }
    public static void setOption90(AdReporter r, int v) { r.option90 = v; }
    public static int getOption91(AdReporter r) { return r.option91; }
    public static void setOption91(AdReporter r, int v) { r.option91 = v; }
    public static int getOption92(AdReporter r) { return r.option92; }
    public static void setOption92(AdReporter r, int v) { r.option92 = v; }
    public static String getOption93(AdReporter r) { return r.option93; }
    public static void setOption93(AdReporter r, String v) { r.option93 = v; }
    public static boolean getOption94(AdReporter r) { return r.option94; }
    public static void setOption94(AdReporter r, boolean v) { r.option94 = v; }
    public static int getOption95(AdReporter r) { return r.option95; }
    public static void setOption95(AdReporter r, int v) { r.option95 = v; }
    public static int getOption96(AdReporter r) { return r.option96; }
    public static void setOption96(AdReporter r, int v) { r.option96 = v; }
    public static int getOption97(AdReporter r) { return r.option97; }
    public static void setOption97(AdReporter r, int v) { r.option97 = v; }
    public static int getOption98(AdReporter r) { return r.option98; }
    public static void setOption98(AdReporter r, int v) { r.option98 = v; }
    public static void setOption99(AdReporter r, String v) { r.option99 = v; }
    public static void setOption100(AdReporter r, int v) { r.option100 = v; }
}
