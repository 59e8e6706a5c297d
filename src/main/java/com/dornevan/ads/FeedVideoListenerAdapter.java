/*
 * No-op implementation of the MMFeedAd video listener: every callback, from load through start,
 * progress, pause, resume, completion, error and volume change, has an empty body, so each event
 * is received and dropped. A subclass can override just the callbacks it needs and leave the rest
 * silent.
 */
package com.dornevan.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedVideoListenerAdapter implements MMFeedAd.FeedAdVideoListener {
    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onProgressUpdate(long currentTime, long duration) {
    }

    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onVideoCompleted() {
    }

    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onVideoError(MMAdError error) {
    }

    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onVideoLoaded(int videoDuration) {
    }

    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onVideoPause() {
    }

    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onVideoResume() {
    }

    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onVideoStart() {
    }

    @Override // com.xiaomi.ad.mediation.feedad.MMFeedAd.FeedAdVideoListener
    public void onVolumeChanged(boolean muted) {
    }

}
