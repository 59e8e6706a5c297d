/*
 * Sits between a GDT NativeExpressAD and two listeners. A load result is stored in adList and
 * passed both to the optional delegate and to the NativeAdLoadCallback, which gets the wrapper
 * itself with posId so it can take the views. Render, exposure and click events go only to the
 * delegate. The owner sets the fields before loading, and either listener may be null.
 */
package com.minomex.ads;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * GDT native express listener proxy: keeps the loaded views, reports the load to the cache and
 * forwards every event to the optional delegate.
 */
public class NativeExpressAdWrapper implements NativeExpressAD.NativeExpressADListener {
    public NativeExpressAD.NativeExpressADListener delegate;
    public NativeAdLoadCallback loadCallback;
    public NativeExpressAD nativeAd;
    public List<NativeExpressADView> adList;
    public String posId;

    @Override
    public void onADLoaded(List<NativeExpressADView> views) {
        // Stored before either listener runs, so a loadCallback that reads wrapper.adList already
        // sees these views.
        this.adList = views;
        if (delegate != null) {
            delegate.onADLoaded(views);
        }
        if (loadCallback != null) {
            // posId must be set before the load starts, otherwise the callback receives null for
            // it.
            loadCallback.onAdLoaded(posId, this);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        if (delegate != null) {
            delegate.onNoAD(error);
        }
        if (loadCallback != null) {
            // Only the code and message reach the load callback, and adList keeps whatever it held
            // before.
            loadCallback.onError(error.getErrorCode(), error.getErrorMsg());
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        if (delegate != null) {
            delegate.onRenderSuccess(view);
        }
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        if (delegate != null) {
            delegate.onADExposure(view);
        }
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        if (delegate != null) {
            delegate.onADClicked(view);
        }
    }

    public interface NativeAdLoadCallback {
        void onError(int code, String msg);

        void onAdLoaded(String posId, NativeExpressAdWrapper wrapper);
    }
}
