// Stand-in for the Xiaomi mediation SDK's MMAdSplash: a load shows a placeholder in the config's container, reports shown, clicked on a click, and dismissed after a while (an error for a null tag id).
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import standin.AdStandIn;

public class MMAdSplash {
    private final String tagId;

    public MMAdSplash(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        AdStandIn.answer(tagId, () -> listener.onError(new MMAdError(AdStandIn.NO_SLOT, AdStandIn.NO_SLOT_MSG)),
                () -> AdStandIn.showSplash(config.getContainer(), tagId, listener::onAdShow, listener::onAdClicked, listener::onAdDismissed));
    }

    public interface SplashAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);
    }
}
