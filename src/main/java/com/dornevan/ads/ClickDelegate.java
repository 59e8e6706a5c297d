/*
 * Click listener that passes each click to FeedAdView.dismiss along with the feed page it was made
 * for; the clicked view itself is not used.
 */
package com.dornevan.ads;

import android.view.View;

import com.minomex.ads.FeedAdView;

/** The close of a feed page: tells its DismissListener and stops the page's own 5 s close. */
public class ClickDelegate implements View.OnClickListener {
    public final FeedAdView target;

    public ClickDelegate(FeedAdView target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        FeedAdView.dismiss(target);
    }
}
