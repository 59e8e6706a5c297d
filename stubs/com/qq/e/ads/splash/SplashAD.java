// Stand-in for GDT's SplashAD: fetchAdOnly answers loaded (or no ad for a null position).
package com.qq.e.ads.splash;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** The stand-in ad does not expire. */
    public void fetchAdOnly() {
        AdStandIn.answer(posId, () -> listener.onNoAD(new AdError(AdStandIn.NO_SLOT, AdStandIn.NO_SLOT_MSG)),
                () -> listener.onADLoaded(Long.MAX_VALUE));
    }
}
