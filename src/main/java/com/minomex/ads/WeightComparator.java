/*
 * Orders full-screen interstitial ads by descending weight.
 */
package com.minomex.ads;

import com.dornevan.ads.StringDecoder;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.sdk.MMBaseAd;

import java.util.Comparator;

public class WeightComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        // Any argument that is not an MMFullScreenInterstitialAd throws ClassCastException.
        MMBaseAd somethingA = (MMFullScreenInterstitialAd) lhs;
        MMBaseAd somethingB = (MMFullScreenInterstitialAd) rhs;

        // 检查两个对象是否非空
        boolean isALegit = somethingA != null;
        boolean isBLegit = somethingB != null;

        if ((!isALegit) || (!isBLegit)) {
            // 如果任一对象为空，视为相等
            return 0;
        } else {
            // 降序比较权重，权重高的对象排序靠前
            return Long.compare(StringDecoder.toLong(somethingB.getWeight()), StringDecoder.toLong(somethingA.getWeight()));
        }
    }
}
