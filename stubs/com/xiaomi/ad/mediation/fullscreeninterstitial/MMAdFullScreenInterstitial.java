// Stand-in for the Xiaomi mediation SDK's MMAdFullScreenInterstitial: loads a full-screen ad for a tag id and answers on the main looper (an error for a null tag id).
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import standin.AdStandIn;

public class MMAdFullScreenInterstitial {
    private final String tagId;

    public MMAdFullScreenInterstitial(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        AdStandIn.answer(tagId, () -> listener.onFullScreenInterstitialAdLoadError(new MMAdError(AdStandIn.NO_SLOT, AdStandIn.NO_SLOT_MSG)),
                () -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(tagId)));
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
