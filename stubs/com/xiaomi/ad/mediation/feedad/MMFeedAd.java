// Stand-in for the Xiaomi mediation SDK's MMFeedAd: a video feed ad titled by its tag id, with no images; its video view is a placeholder; registered views report shown, the video start and completion, and clicked on a click.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.sdk.MMBaseAd;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class MMFeedAd extends MMBaseAd {
    private static final int VIDEO = 5;

    public MMFeedAd(String tagId) {
        super(tagId);
    }

    public int getPatternType() {
        return VIDEO;
    }

    public View getVideoView(Context context) {
        return AdStandIn.placeholder(context, tagId, null);
    }

    public List<MMAdImage> getImageList() {
        return new ArrayList<>();
    }

    public MMAdImage getIcon() {
        return null;
    }

    public String getTitle() {
        return tagId;
    }

    public String getDescription() {
        return "";
    }

    public String getBrand() {
        return "";
    }

    public String getCTAText() {
        return "";
    }

    public void registerView(Context context, ViewGroup adView, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                             FrameLayout.LayoutParams logoParams, FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        // Shown, video start and completion arrive together in one posted call with no playback,
        // unlike the real ad, which reports each as display and playback reach it.
        AdStandIn.post(() -> {
            listener.onAdShown(this);
            videoListener.onVideoStart();
            videoListener.onVideoCompleted();
        });
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);
    }

    public interface FeedAdVideoListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(MMAdError error);

        void onVideoLoaded(int videoDuration);

        void onProgressUpdate(long current, long duration);

        void onVolumeChanged(boolean muted);
    }
}
