/*
 * Base FrameLayout for house ads: subclasses implement bindData, and dpToPx converts sizes using
 * the view's own context.
 */
package com.minomex.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.dornevan.ads.AdListener;
import com.dornevan.ads.ScreenUtils;

import org.json.JSONObject;

/** A house ad drawn from its JSON: {@link AdBannerView} and {@link NativeAdView}. */
public abstract class AdBaseView extends FrameLayout {

    public AdBaseView(Context context) {
        super(context);
    }

    /** Reads the ad's JSON and draws it, telling the listener shown or failed. */
    public abstract void bindData(JSONObject json, AdListener listener);

    public int dpToPx(float dp) {
        // Forwards to ScreenUtils with this view's context.
        return ScreenUtils.dpToPx(getContext(), dp);
    }
}
