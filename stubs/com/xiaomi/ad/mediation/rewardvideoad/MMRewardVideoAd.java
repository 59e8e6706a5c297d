// Stand-in for the Xiaomi mediation SDK's MMRewardVideoAd: showing reports shown, video complete, reward, then closed;
// after a test's own closeNextBeforeReward(), the next one shown reports shown, then closed, as a player closing it would.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.sdk.MMBaseAd;

import standin.AdStandIn;

public class MMRewardVideoAd extends MMBaseAd {
    private static boolean closeNextBeforeReward;

    private RewardVideoAdInteractionListener listener;

    public MMRewardVideoAd(String tagId) {
        super(tagId);
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Set only by a test's own call: the next ad shown is closed before its reward. */
    public static void closeNextBeforeReward() {
        closeNextBeforeReward = true;
    }

    public void showAd(Activity activity) {
        final boolean closedEarly = closeNextBeforeReward;
        closeNextBeforeReward = false;
        AdStandIn.post(() -> {
            listener.onAdShown(this);
            if (!closedEarly) {
                listener.onAdVideoComplete(this);
                listener.onAdReward(this);
            }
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
