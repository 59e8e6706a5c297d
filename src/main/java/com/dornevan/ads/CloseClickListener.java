/*
 * Click listener for a card's close view; it keeps the card that it closes.
 */
package com.dornevan.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.minomex.ads.NativeAdView;

/** The close of a house ad card: takes the card off the screen and tells its listener (onAdLoaded is the close, as in AdBannerView). */
public class CloseClickListener implements View.OnClickListener {
    public final NativeAdView target;

    public CloseClickListener(NativeAdView target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        ViewParent parent = target.getParent();
        // When the card is already detached, for example on a second click, the removal is skipped
        // but the listener is still called.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(target);
        }
        // A null listener is skipped, so the card can close without anyone being told.
        if (target.listener != null) {
            target.listener.onAdLoaded();
        }
    }
}
