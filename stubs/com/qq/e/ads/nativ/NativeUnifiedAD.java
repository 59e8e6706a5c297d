// Stand-in for GDT's NativeUnifiedAD: loadData answers with the asked number of native ads (or no ad for a null position).
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** The stand-in plays no video: the duration is not kept. */
    public void setMaxVideoDuration(int seconds) {
    }

    public void loadData(int count) {
        AdStandIn.answer(posId, () -> listener.onNoAD(new AdError(AdStandIn.NO_SLOT, AdStandIn.NO_SLOT_MSG)),
                () -> listener.onADLoaded(AdStandIn.ads(count, () -> new NativeUnifiedADData(posId))));
    }
}
