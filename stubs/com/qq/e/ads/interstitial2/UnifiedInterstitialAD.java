// Stand-in for GDT's UnifiedInterstitialAD: a load answers received and render success (or no ad for a null position).
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.answer(posId, () -> listener.onNoAD(new AdError(AdStandIn.NO_SLOT, AdStandIn.NO_SLOT_MSG)), () -> {
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    /**
     * GDT loads the full-screen video kind; here it is plain loadAD.
     */
    public void loadFullScreenAD() {
        loadAD();
    }
}
