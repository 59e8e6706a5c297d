// Stand-in for Pangle's TTAdNative: loads each kind of ad for an AdSlot and answers on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.List;

import standin.AdStandIn;

public class TTAdNative {
    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener, () -> {
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener, () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener,
                () -> listener.onNativeExpressAdLoad(AdStandIn.ads(slot.adCount, () -> new TTNativeExpressAd(context, slot))));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        // Pangle loads banners separately; here it is the native express load.
        loadNativeExpressAd(slot, listener);
    }

    /**
     * The timeout is ignored here; Pangle reports a load failure when it expires.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        String codeId = slot == null ? null : slot.getCodeId();
        AdStandIn.answer(codeId, () -> listener.onSplashLoadFail(new CSJAdError(AdStandIn.NO_SLOT, AdStandIn.NO_SLOT_MSG)), () -> {
            CSJSplashAd ad = new CSJSplashAd(codeId);
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    private static void answer(AdSlot slot, CommonListener listener, Runnable loaded) {
        AdStandIn.answer(slot == null ? null : slot.getCodeId(),
                () -> listener.onError(AdStandIn.NO_SLOT, AdStandIn.NO_SLOT_MSG), loaded);
    }

    public interface CommonListener {
        void onError(int code, String message);
    }

    public interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener extends CommonListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
