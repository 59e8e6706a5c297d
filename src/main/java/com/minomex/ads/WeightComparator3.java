package com.minomex.ads;

import com.dornevan.ads.StringDecoder;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.sdk.MMBaseAd;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 比较器：按权重降序排列广告列表
 */
public class WeightComparator3 implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Map.Entry e1 = (Map.Entry) o1;
        Map.Entry e2 = (Map.Entry) o2;
        if (e1 == null || e2 == null) return 0;
        List list1 = (List) e1.getValue();
        List list2 = (List) e2.getValue();
        if (list1 == null || list1.size() <= 0 || list2 == null || list2.size() <= 0) return 0;
        MMBaseAd ad1 = (MMRewardVideoAd) list1.get(0);
        MMBaseAd ad2 = (MMRewardVideoAd) list2.get(0);
        if (ad1 == null || ad2 == null) return 0;
        return Long.compare(StringDecoder.parseLongOrZero(ad2.getWeight()), StringDecoder.parseLongOrZero(ad1.getWeight()));
    }
}
