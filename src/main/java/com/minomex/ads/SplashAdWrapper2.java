/*
 * Sits between the splash ad SDK and an original listener. Each callback is passed to the delegate
 * when present. Load and no-ad are also reported through a SplashAdCallback with the stored posId.
 * A null delegate or callback is skipped, and the fields are public and set from outside.
 */
package com.minomex.ads;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashAdWrapper2 implements SplashADListener {
    public SplashADListener delegate; // 原始监听器
    public SplashAdCallback callback; // 自定义回调
    public SplashAD splashAd;         // SDK 对象

    @Override
    public void onADLoaded(long expireTimestamp) {
        if (delegate != null) {
            delegate.onADLoaded(expireTimestamp);
        }
        if (callback != null) {
            // Hands over the wrapper itself, so the receiver can reach splashAd; the expiry
            // timestamp goes only to the delegate.
            callback.onAdReady(posId, this);
        }

    }

    @Override
    public void onADPresent() {
        if (delegate != null) {
            delegate.onADPresent();
        }
    }

    @Override
    public void onADClicked() {
        if (delegate != null) {
            delegate.onADClicked();
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (delegate != null) {
            delegate.onADTick(millisUntilFinished);
        }
    }

    @Override
    public void onADDismissed() {
        if (delegate != null) {
            delegate.onADDismissed();
        }
    }

    @Override
    public void onNoAD(AdError error) {
        if (delegate != null) {
            delegate.onNoAD(error);
        }
        if (callback != null) {
            // A no-ad result reaches the callback as a plain code and message after the delegate
            // has seen the full AdError.
            callback.onError(error.getErrorCode(), error.getErrorMsg());
        }

    }

    @Override
    public void onADExposure() {
        if (delegate != null) {
            delegate.onADExposure();
        }
    }

    /**
     * Placement id returned through onAdReady; nothing in this class assigns it.
     */
    public String posId;

    /**
     * Only readiness and failure are exposed; ticks, clicks, exposure and dismissal reach only the
     * delegate.
     */
    public interface SplashAdCallback {
        void onAdReady(String posId, SplashAdWrapper2 wrapper);
        void onError(int code, String msg);
    }
}
