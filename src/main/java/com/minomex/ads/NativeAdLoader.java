package com.minomex.ads;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 原生广告加载回调
 */
public class NativeAdLoader implements NativeADUnifiedListener {

    public NativeUnifiedAD nativeAd;
    public NativeAdCallback callback;
    public String adPositionId;
    public List<NativeUnifiedADData> adList;

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        this.adList = list;
        if (callback != null) {
            callback.onLoaded(adPositionId, this);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (callback != null) {
            callback.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    public interface NativeAdCallback {
        void onLoaded(String adPositionId, NativeAdLoader nativeAdLoader);

        void onError(int code, String msg);
    }
}
