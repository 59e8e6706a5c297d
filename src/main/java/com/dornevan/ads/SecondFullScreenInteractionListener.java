/*
 * Reacts to playback events of the ad that SecondFullScreenAdLoader shows, using and updating that
 * loader's fields. Each event reaches the AdCallback as a code: 1 for shown, 4 for bar click, 2
 * for closed, 5 for completed. The show, click and complete events are logged through
 * config.reportEvent, and shown ads are recorded in config.adTracker. The first click may be
 * forwarded to AdReporter, and closing clears config.secondFullScreenAd.
 */
package com.dornevan.ads;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.minomex.ads.AdReporter;

public class SecondFullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final SecondFullScreenAdLoader loader;

    public SecondFullScreenInteractionListener(SecondFullScreenAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShow() {
        loader.config.reportEvent(loader.activity, loader.slotId, loader.adKey, StringDecoder.decode(new byte[]{}, new byte[]{}), 1, loader.adInfo);
        if (loader.callback != null) loader.callback.result(1);
        // Both the ad key and adInfo are marked in the tracker.
        loader.config.adTracker.markShown(loader.adKey);
        loader.config.adTracker.markShown(loader.adInfo);
    }

    @Override
    public void onAdVideoBarClick() {
        // barClicked limits the body to one run per loader.
        if (!loader.barClicked) {
            loader.barClicked = true;
            loader.config.reportEvent(loader.activity, loader.slotId, loader.adKey, StringDecoder.decode(new byte[]{}, new byte[]{}), 4, loader.rawAdInfo);
            if (loader.callback != null) loader.callback.result(4);
            // If privacy is not accepted on the first click, the AdReporter calls never happen,
            // because barClicked is already true.
            if (RuntimeCheck.isPrivacyAccepted()) {
                if (!loader.reportSent) {
                    loader.reportSent = true;
                    AdReporter.Holder.INSTANCE.reportClick(loader.activity);
                }
                // This call needs a non-empty adInfo and has its own once-only flag.
                if (!loader.interactionSent && !TextUtils.isEmpty(loader.adInfo)) {
                    loader.interactionSent = true;
                    AdReporter.Holder.INSTANCE.reportClick(loader.activity, loader.slotId, StringDecoder.decode(new byte[]{}, new byte[]{}), loader.adInfo, loader.adKey, StringDecoder.decode(new byte[]{}, new byte[]{}), 10000);
                }
            }
        }
    }

    @Override
    public void onAdClose() {
        if (loader.callback != null) loader.callback.result(2);
        // The callback runs before the field is cleared, so code handling result 2 still sees the
        // finished ad.
        loader.config.secondFullScreenAd = null;
    }

    @Override
    public void onVideoComplete() {
        loader.config.reportEvent(loader.activity, loader.slotId, loader.adKey, StringDecoder.decode(new byte[]{}, new byte[]{}), 5, "");
        if (loader.callback != null) loader.callback.result(5);
    }

    @Override
    public void onSkippedVideo() {
        // empty
    }
}
