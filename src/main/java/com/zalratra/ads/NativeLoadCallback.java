/*
 * Receives native ad load results for AdManager2 and, on success, shows the first loaded ad in a
 * NativeAdLayout. That layout is placed in the given container and recorded as the manager's
 * bannerContainer. Click, exposure and error events are wired to reportEvent and to the caller's
 * callback through AdManager2.notifyCallback, only when callback is not null. Codes are 1 for
 * exposure, 2 for a click seen by the layout's own listener, 4 for an SDK click and 3 for any
 * error. Loader and view-building errors report with the placement field rather than the loaded
 * position id.
 */
package com.zalratra.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.dornevan.ads.StringDecoder;
import com.minomex.ads.AdManager2;
import com.minomex.ads.NativeAdLayout;
import com.minomex.ads.NativeAdLoader;

import java.util.List;

/**
 * 原生广告加载回调
 */
public class NativeLoadCallback implements NativeAdLoader.NativeAdCallback {
    public final AdManager2 manager;
    public final Activity activity;
    public final String placement;
    public final AdCallback callback;
    public final ViewGroup container;
    /**
     * Set in onLoaded and read by the event listeners when an event fires, so a later onLoaded on
     * this instance changes the title they report.
     */
    public String title;

    public NativeLoadCallback(AdManager2 manager, Activity activity, String placement, AdCallback callback, ViewGroup container) {
        this.manager = manager;
        this.activity = activity;
        this.placement = placement;
        this.callback = callback;
        this.container = container;
    }

    @Override
    public void onLoaded(final String adPositionId, NativeAdLoader adLoader) {
        try {
            // Existing banner ads are destroyed before the new native ad is shown.
            manager.destroyBannerAds();

            // 获取加载到的广告数据
            List<NativeUnifiedADData> adList = adLoader.adList;
            // Only the first ad is used; with a null or empty list, manager.nativeAd keeps
            // whatever value it has after destroyBannerAds.
            if (adList != null && adList.size() > 0) {
                manager.nativeAd = adList.get(0);
            }

            if (manager.nativeAd != null) {
                // 使用NativeAdLayout容器
                NativeAdLayout nativeAdLayout = new NativeAdLayout(activity);
                
                // This listener, handed to the layout, destroys the banners and reports code 2; it
                // is separate from the SDK's onADClicked below.
                nativeAdLayout.bindAdData(manager.nativeAd, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        manager.destroyBannerAds();
                        if (callback != null) AdManager2.notifyCallback(manager, callback, 2);
                    }
                });
                
                // The layout joins the container before applyBannerLayout is applied to it, and is
                // then kept as the manager's bannerContainer.
                container.addView(nativeAdLayout);
                AdManager2.applyBannerLayout(manager, activity, nativeAdLayout);
                manager.bannerContainer = nativeAdLayout;
                
                title = manager.nativeAd.getTitle();
                
                manager.nativeAd.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADClicked() {
                        // A click reports event 4, notifies code 4 and records the title in
                        // exposureCache.
                        manager.reportEvent(activity, adPositionId, title, 
                                StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 4, "");
                        if (callback != null) AdManager2.notifyCallback(manager, callback, 4);
                        manager.exposureCache.record(title);
                    }

                    @Override
                    public void onADError(AdError error) {
                        // The error detail is the SDK error code and message joined by a decoded
                        // separator.
                        manager.reportEvent(activity, adPositionId, "", 
                                StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 3, error.getErrorCode() + StringDecoder.xorDecode(new byte[]{}, new byte[]{}) + error.getErrorMsg());
                        if (callback != null) AdManager2.notifyCallback(manager, callback, 3);
                    }

                    @Override
                    public void onADExposed() {
                        manager.reportEvent(activity, adPositionId, title, 
                                StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 1, "");
                        if (callback != null) AdManager2.notifyCallback(manager, callback, 1);
                    }

                    @Override
                    public void onADStatusChanged() {
                        // 广告状态变更
                    }
                });
                
                // 获取可点击视图
                List<View> clickViews = nativeAdLayout.getClickableViews();
                // Binding passes null for the layout parameters and uses the layout's clickable
                // views as the click targets.
                manager.nativeAd.bindAdToView(activity, nativeAdLayout, null, clickViews);
                // Video playback starts only after the ad is bound to the view.
                nativeAdLayout.playVideo();
            }
        } catch (Throwable th) {
            // Uses placement, not adPositionId, and the Throwable's message, which may be null.
            manager.reportEvent(activity, placement, "", 
                    StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 3, th.getMessage());
            if (callback != null) AdManager2.notifyCallback(manager, callback, 3);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Loader failures report code 3 with the code and message joined as in onADError.
        manager.reportEvent(activity, placement, "", 
                StringDecoder.xorDecode(new byte[]{}, new byte[]{}), 3, errorCode + StringDecoder.xorDecode(new byte[]{}, new byte[]{}) + errorMsg);
        if (callback != null) AdManager2.notifyCallback(manager, callback, 3);
    }
}
