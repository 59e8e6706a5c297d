// Stand-in for GDT's NativeUnifiedADData: a video ad titled by its position, with no images; bound to views it reports exposed and clicked, its media view shows a placeholder.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class NativeUnifiedADData {
    /** The pattern type of a video ad. */
    private static final int VIDEO = 2;

    private final String posId;
    private NativeADEventListener listener;

    public NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return posId;
    }

    public String getDesc() {
        return "";
    }

    public int getAdPatternType() {
        return VIDEO;
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    /** The stand-in downloads no app: not an app ad, status 0, progress 0. */
    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onADClicked());
        }
        AdStandIn.post(listener::onADExposed);
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
        mediaView.addView(AdStandIn.placeholder(mediaView.getContext(), posId, null));
        AdStandIn.post(() -> {
            mediaListener.onVideoStart();
            mediaListener.onVideoCompleted();
        });
    }
}
