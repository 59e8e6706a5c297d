/*
 * Forwards ad lifecycle events from an AdListener to an AdCallback through AdManager.postCallback,
 * and reports show, failure and close events to AdReporter. The constructor that runs sets mode: 0
 * for an Activity, 1 for a Context. Each event method switches on mode to choose how host is cast
 * and what view cleanup is done. The status codes posted are 1 for show, 2 for loaded, 3 for
 * failure and 4 for close.
 */
package com.dornevan.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.gs.mi.AdCallback;
import com.minomex.ads.AdReporter;

public class AdEventAdapter implements AdListener {
    public final AdManager owner;
    /**
     * Holds the Activity or Context given to the constructor; its runtime type must suit mode,
     * because mode 0 branches cast it to Activity.
     */
    public final Object host;
    public final String adUnitId;
    public final String adSlot;
    public final String extra;
    public final AdCallback callback;
    /**
     * 0 when built from an Activity and 1 from a Context; any value other than 0 takes the default
     * branch of each switch.
     */
    public final int mode;

    /**
     * Activity extends Context, so an argument whose static type is Activity selects the other
     * constructor; this one runs only for a plain Context and sets mode 1.
     */
    public AdEventAdapter(AdManager owner,
                   Context context,
                   String adUnitId,
                   String adSlot,
                   String extra,
                   AdCallback callback) {
        mode = 1;
        this.owner = owner;
        host = context;
        this.adUnitId = adUnitId;
        this.adSlot = adSlot;
        this.extra = extra;
        this.callback = callback;
    }

    public AdEventAdapter(AdManager owner,
                   Activity activity,
                   String adUnitId,
                   String adSlot,
                   String extra,
                   AdCallback callback) {
        mode = 0;
        this.owner = owner;
        host = activity;
        this.adUnitId = adUnitId;
        this.adSlot = adSlot;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded() {
        // Nothing is reported for a load; mode 0 leaves view removal to owner.removeBannerView,
        // while other modes detach owner.adView themselves after ViewHelper.prepare.
        switch (mode) {
            case 0: {
                owner.removeBannerView();
                AdManager.postCallback(owner, callback, 2);
                return;
            }
            default: {
                // Failures while detaching the ad view are ignored
                try {
                    ViewHelper.prepare();
                    View adView = owner.adView;
                    if (adView != null) {
                        owner.removeView(adView);
                    }
                } catch (Throwable e) {
                }
                // Posted outside the try, so status 2 reaches the callback even when detaching the
                // view throws.
                AdManager.postCallback(owner, callback, 2);
                return;
            }
        }
    }

    @Override
    public void onAdShow() {
        switch (mode) {
            case 0: {
                // The report call and the posted status share code 1 for a show; only the host
                // cast differs between branches.
                AdReporter.Holder.INSTANCE.report((Activity) host, "", adUnitId, adSlot, StringDecoder.decode(new byte[]{}, new byte[]{}), extra, 1, "");
                AdManager.postCallback(owner, callback, 1);
                return;
            }
            default: {
                AdReporter.Holder.INSTANCE.report((Context) host, "", adUnitId, adSlot, StringDecoder.decode(new byte[]{}, new byte[]{}), extra, 1, "");
                AdManager.postCallback(owner, callback, 1);
            }
        }
    }

    @Override
    public void onAdFailed(String reason) {
        switch (mode) {
            case 0: {
                // A failure is reported and posted with code 3 in both modes.
                AdReporter.Holder.INSTANCE.report((Activity) host, "", adUnitId, adSlot, StringDecoder.decode(new byte[]{}, new byte[]{}), extra, 3, "");
                AdManager.postCallback(owner, callback, 3);
                return;
            }
            default: {
                AdReporter.Holder.INSTANCE.report((Context) host, "", adUnitId, adSlot, StringDecoder.decode(new byte[]{}, new byte[]{}), extra, 3, "");
                AdManager.postCallback(owner, callback, 3);
                return;
            }
        }
    }

    @Override
    public void onAdClosed() {
        // In mode 0 the callback receives status 4 before the banner view is removed; the Context
        // mode only reports and posts, leaving views alone.
        switch (mode) {
            case 0: {
                AdReporter.Holder.INSTANCE.report((Activity) host, "", adUnitId, adSlot, StringDecoder.decode(new byte[]{}, new byte[]{}), extra, 4, "");
                AdManager.postCallback(owner, callback, 4);
                owner.removeBannerView();
                break;
            }
            default: {
                AdReporter.Holder.INSTANCE.report((Context) host, "", adUnitId, adSlot, StringDecoder.decode(new byte[]{}, new byte[]{}), extra, 4, "");
                AdManager.postCallback(owner, callback, 4);
            }
        }
    }
}
