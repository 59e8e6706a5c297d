/*
 * Runs the house ad flow with two config lookups. The first, by the name the game asks for, goes
 * to a handler (ConfigResultHandler2, ConfigResultCallback2 or ConfigResultHandler) that is given
 * this manager and the callback. showBanner and showAdFromConfig then make a fresh view, store it
 * in a field and run show, whose second lookup binds the JSON and attaches the view. Each of them
 * removes the previous view first, so one banner and one card at most are held. Results reach the
 * game's AdCallback through AdEventAdapter or postCallback.
 */
package com.dornevan.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.android.support.sdk.Gs;
import com.minomex.ads.AdBannerView;
import com.minomex.ads.AdBaseView;
import com.minomex.ads.DraggableFeedAdView;
import com.minomex.ads.NativeAdView;

import org.json.JSONObject;

/**
 * The house ads: the app's own banner and card ads. The config of the name the game asks for says
 * whether the ad is on and names the config that holds the ad's JSON; that JSON is drawn by
 * {@link AdBannerView} (banner) or {@link NativeAdView} (card), whose events {@link AdEventAdapter}
 * reports and answers: 1 shown, 2 closed, 3 failed, 4 clicked.
 */
public class AdManager {
    /** The banner on screen. */
    public View bannerView;
    /** The card on screen. */
    public View adView;
    /** The ad's config name, kept when it was loaded without a callback. */
    public String configKey;

    /** Shows the banner the config under name gives in the container. */
    public void loadBanner(Activity activity, String name, ViewGroup container, AdCallback callback) {
        Gs.getConfig(activity, name, new ConfigResultHandler2(this, callback, activity, container));
    }

    /** Shows the card the config under name gives over the activity. */
    public void showAd(Activity activity, String name, AdCallback callback) {
        Gs.getConfig(activity, name, new ConfigResultCallback2(this, callback, activity));
    }

    /** Shows the card the config under name gives over the foreground activity; without a callback it keeps its config name. */
    public void loadAd(Context context, String name, AdCallback callback) {
        Gs.getConfig(context, name, new ConfigResultHandler(this, callback, context));
    }

    public void showBanner(Activity activity, String target, String extra, ViewGroup container, AdCallback callback) {
        // The old banner is removed and forgotten before the new one is made, so bannerView names
        // the newest banner even before its JSON arrives.
        removeBannerView();
        AdBannerView banner = new AdBannerView(activity);
        bannerView = banner;
        // The banner is not attached here; show adds it to the container only after its JSON has
        // bound into child views.
        show(target, banner, new AdEventAdapter(this, activity, target, "", extra, callback), container, callback);
    }

    public void showAdFromConfig(Activity activity, String configFile, AdCallback callback, String suuid) {
        // removeView also clears adView when it is given the current card, so the old card is gone
        // before the new one is stored.
        removeView(adView);
        NativeAdView card = new NativeAdView(activity);
        adView = card;
        // The card goes into the activity's content view, added last, so it is drawn over the
        // screen's content rather than in a container the caller picks.
        show(configFile, card, new AdEventAdapter(this, (Context) activity, configFile, "", suuid, callback),
                (ViewGroup) activity.findViewById(android.R.id.content), callback);
    }

    public void loadAdFromConfig(Context context, String configKey, AdCallback callback, String extras) {
        Activity activity = ActivityUtils.getForegroundActivity();
        // With no foreground activity there is nowhere to attach the card, so the callback is
        // answered 3, the failed code, at once.
        if (activity == null) {
            postCallback(this, callback, 3);
        } else {
            showAdFromConfig(activity, configKey, callback, extras);
        }
    }

    /** Fetches the ad's JSON under the name and puts the view in the parent once it has drawn it; a failure answers 3. */
    private void show(String name, final AdBaseView view, final AdListener listener, final ViewGroup parent, final AdCallback callback) {
        Gs.getConfig(view.getContext(), name, new Gs.ConfigCallback() {
            @Override
            public void onResult(String result) {
                try {
                    view.bindData(new JSONObject(result), listener);
                    // When bindData builds no children for this JSON, the view is not attached and
                    // no code is answered here.
                    if (view.getChildCount() > 0) {
                        parent.addView(view);
                    }
                } catch (Throwable t) {
                    // A malformed result makes the JSONObject constructor throw; throws from
                    // bindData or addView also land here, and all of them answer 3.
                    postCallback(AdManager.this, callback, 3);
                }
            }
        });
    }

    public void removeBannerView() {
        // Clearing the field means a later call does not act again on a banner that is already
        // gone.
        removeView(bannerView);
        bannerView = null;
    }

    public void removeView(View view) {
        DraggableFeedAdView.removeFromParent(null, view);
        // The view is detached whatever field held it, but only adView is cleared here; bannerView
        // is cleared by removeBannerView.
        if (view == adView) {
            adView = null;
        }
    }

    public static void postCallback(AdManager manager, AdCallback callback, int code) {
        // The manager argument is not read. Every method here accepts a null callback, and this
        // check is what skips it.
        if (callback != null) {
            callback.result(code);
        }
    }
}
