// Stand-in for Pangle's TTNativeExpressAd: render() makes a placeholder view, reports render success and shown; a click on the view reports clicked.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.AdStandIn;

public class TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    public TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /** The stand-in opens nothing: no landing page, no download. */
    public int getInteractionType() {
        return 0;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The stand-in shows no dislike dialog, so the callback is never asked. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /**
     * Never reports onRenderFail, which Pangle uses for failed renders.
     */
    public void render() {
        AdStandIn.post(() -> {
            View view = AdStandIn.placeholder(context, slot.codeId, v -> listener.onAdClicked(v, getInteractionType()));
            listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            listener.onAdShow(view, getInteractionType());
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
