/*
 * Sits between the rewarded video SDK and an original listener. Each SDK callback is forwarded
 * unchanged to the delegate when one is set. Load and error are also translated into a
 * RewardAdCallback carrying posId. The fields are public and are expected to be filled before the
 * SDK calls back; a null delegate or callback is skipped.
 */
package com.minomex.ads;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class RewardAdWrapper implements RewardVideoADListener {
    public RewardVideoADListener delegate; // 原始监听器
    public RewardAdCallback callback;      // 自定义回调
    public RewardVideoAD rewardVideoAd;    // SDK 对象

    @Override
    public void onADLoad() {
        if (delegate != null) {
            delegate.onADLoad();
        }
        if (callback != null) {
            // Passes the wrapper itself, so the receiver can reach rewardVideoAd and posId; the
            // delegate has already been told by this point.
            callback.onAdReady(posId, this);
        }
    }

    @Override
    public void onVideoCached() {
        if (delegate != null) {
            delegate.onVideoCached();
        }
    }

    @Override
    public void onADShow() {
        if (delegate != null) {
            delegate.onADShow();
        }
    }

    @Override
    public void onADExpose() {
        if (delegate != null) {
            delegate.onADExpose();
        }
    }

    @Override
    public void onReward(Map<String, Object> map) {
        if (delegate != null) {
            delegate.onReward(map);
        }
    }

    @Override
    public void onADClick() {
        if (delegate != null) {
            delegate.onADClick();
        }
    }

    @Override
    public void onVideoComplete() {
        if (delegate != null) {
            delegate.onVideoComplete();
        }
    }

    @Override
    public void onADClose() {
        if (delegate != null) {
            delegate.onADClose();
        }
    }

    @Override
    public void onError(AdError error) {
        if (delegate != null) {
            delegate.onError(error);
        }
        // The delegate runs first, then the callback receives the code and message taken from the
        // AdError.
        if (callback != null) {
            callback.onError(error.getErrorCode(), error.getErrorMsg());
        }
    }

    /**
     * Placement id echoed back through onAdReady; nothing in this class sets it.
     */
    public String posId;

    /**
     * Narrow interface exposing only readiness and failure; show, click, reward and close reach
     * only the delegate.
     */
    public interface RewardAdCallback {
        void onAdReady(String posId, RewardAdWrapper wrapper);
        void onError(int code, String msg);
    }
}
