// Stand-in for the Xiaomi mediation SDK's MMAdFeed: loads a feed ad for a tag id and answers on the main looper (an error for a null tag id).
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

import standin.AdStandIn;

public class MMAdFeed {
    private final String tagId;

    public MMAdFeed(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        AdStandIn.answer(tagId, () -> listener.onFeedAdLoadError(new MMAdError(AdStandIn.NO_SLOT, AdStandIn.NO_SLOT_MSG)),
                () -> listener.onFeedAdLoaded(Collections.singletonList(new MMFeedAd(tagId))));
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
