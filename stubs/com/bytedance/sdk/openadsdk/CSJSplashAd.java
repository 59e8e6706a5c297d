// Stand-in for Pangle's CSJSplashAd: showSplashView shows a placeholder, reports shown, clicked on a click, and closed after a while.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

import standin.AdStandIn;

public class CSJSplashAd {
    private final String codeId;
    private SplashAdListener listener;

    public CSJSplashAd(String codeId) {
        this.codeId = codeId;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        AdStandIn.showSplash(container, codeId, () -> listener.onSplashAdShow(this),
                () -> listener.onSplashAdClick(this), () -> listener.onSplashAdClose(this));
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad);
    }
}
