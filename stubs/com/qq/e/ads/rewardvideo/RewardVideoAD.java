// Stand-in for GDT's RewardVideoAD: loadAD answers loaded and cached (or an error for a null position).
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdStandIn.answer(posId, () -> listener.onError(new AdError(AdStandIn.NO_SLOT, AdStandIn.NO_SLOT_MSG)), () -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }
}
