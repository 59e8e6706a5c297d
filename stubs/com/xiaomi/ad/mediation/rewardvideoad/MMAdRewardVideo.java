// Stand-in for the Xiaomi mediation SDK's MMAdRewardVideo: loads a reward video for a tag id and answers on the main looper (an error for a null tag id).
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import standin.AdStandIn;

public class MMAdRewardVideo {
    private final String tagId;

    public MMAdRewardVideo(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        AdStandIn.answer(tagId, () -> listener.onRewardVideoAdLoadError(new MMAdError(AdStandIn.NO_SLOT, AdStandIn.NO_SLOT_MSG)),
                () -> listener.onRewardVideoAdLoaded(new MMRewardVideoAd(tagId)));
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
