/*
 * Receives video playback events of a feed ad: start, pause, resume, completion, errors, load with
 * duration, progress and volume changes.
 */
package com.dornevan.ads;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/**
 * Every callback body is empty, so none of these events changes any state.
 */
public class FeedVideoListener implements MMFeedAd.FeedAdVideoListener {

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoResume() {
            }

            @Override
            public void onVideoCompleted() {
            }

            @Override
            public void onVideoError(MMAdError error) {
            }

            @Override
            public void onVideoLoaded(int videoDuration) {
            }

            /**
             * Called with the current position and the total duration, and both are ignored.
             */
            @Override
            public void onProgressUpdate(long currentTime, long duration) {
            }

            @Override
            public void onVolumeChanged(boolean muted) {
            }

}
