// Stand-in for the Xiaomi mediation SDK's MMRewardVideoAd: showing reports shown, video complete, reward, then closed.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.sdk.qb;

import standin.AdStandIn;

public class MMRewardVideoAd extends qb {
    private RewardVideoAdInteractionListener listener;

    public MMRewardVideoAd(String tagId) {
        super(tagId);
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        AdStandIn.post(() -> {
            listener.onAdShown(this);
            listener.onAdVideoComplete(this);
            listener.onAdReward(this);
            listener.onAdClosed(this);
        });
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);
    }
}
