/*
 * Wraps a full-screen interstitial listener and forwards each of its six callbacks to delegate.
 * Each call is handed to AdReporter.Holder.INSTANCE.runOnUiThread rather than made directly on the
 * caller's thread. delegate is read when the posted Runnable runs, not when the callback arrives,
 * so setting it to null before then drops that event.
 */
package com.dornevan.ads;

import com.minomex.ads.AdReporter;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class FullScreenAdListenerProxy implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    /**
     * Public and mutable; while it is null, every forwarded callback is discarded.
     */
    public MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener delegate;
    public FullScreenAdListenerProxy(MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener listener) {
        this.delegate = listener;
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd ad) {
        // The anonymous Runnable captures ad and reads delegate itself when it runs, so the two
        // may be checked at different times.
        AdReporter.Holder.INSTANCE.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdClicked(ad);
                }
            }
        });
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd ad) {
        AdReporter.Holder.INSTANCE.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdClosed(ad);
                }
            }
        });
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg) {
        // errorCode and errorMsg are captured as received and passed through unchanged.
        AdReporter.Holder.INSTANCE.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdRenderFail(ad, errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd ad) {
        AdReporter.Holder.INSTANCE.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdShown(ad);
                }
            }
        });
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
        AdReporter.Holder.INSTANCE.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdVideoComplete(ad);
                }
            }
        });
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
        AdReporter.Holder.INSTANCE.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onAdVideoSkipped(ad);
                }
            }
        });
    }


}
