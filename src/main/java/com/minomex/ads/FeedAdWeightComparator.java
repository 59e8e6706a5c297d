package com.minomex.ads;

import com.dornevan.ads.StringDecoder;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.Comparator;

public class FeedAdWeightComparator implements Comparator {
    @Override // java.util.Comparator
    public int compare(Object o1, Object o2) {
        MMFeedAd ad1 = (MMFeedAd) o1;
        MMFeedAd ad2 = (MMFeedAd) o2;
        if (ad1 == null || ad2 == null) {
            return 0;
        }
        return Long.compare(StringDecoder.parseLongOrZero(ad2.getWeight()), StringDecoder.parseLongOrZero(ad1.getWeight()));
    }
}
