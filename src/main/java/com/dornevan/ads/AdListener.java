/*
 * Listener of the house ad views, adding the ad events to WebLinkListener so one object gets both
 * the ad's own events and the links opened from its page.
 */
package com.dornevan.ads;

/**
 * What a house ad view (com.minomex.ads.AdBannerView, NativeAdView) tells its owner. The names are
 * the code's own: onAdLoaded is the close, onAdClosed the click.
 */
public interface AdListener extends WebLinkListener {
    void onAdLoaded();

    void onAdShow();

    void onAdFailed(String reason);

    void onAdClosed();

    /** A link opened from the ad's page is its click. */
    @Override
    default void onLinkOpened() {
        onAdClosed();
    }
}
