/*
 * Lays out a self-rendered ad from a NativeUnifiedADData: a NativeAdContainer holding a vertical
 * column, with a media area above an action label and a close icon in the top-right corner. bindAd
 * builds all of it and records the views that should react to clicks in clickableViews. The
 * getters expose that list, the MediaView and the container, and they hold nothing useful until
 * bindAd has run. The ad's pattern type picks MediaView or an image, and its app status picks the
 * action label text. Each bindAd call adds another container and appends to the same list.
 */
package com.minomex.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.dornevan.ads.DrawableFactory;
import com.dornevan.ads.ImageLoader;
import com.dornevan.ads.StringDecoder;
import com.dornevan.ads.ViewRemover2;

import java.util.ArrayList;
import java.util.List;

/**
 * 自渲染广告视图
 */
public class NativeAdView3 extends FrameLayout {

    /**
     * Set by bindAd; the layout reads the pattern type, images, app flag, status and progress from
     * it.
     */
    public NativeUnifiedADData adData;

    public NativeAdContainer adContainer;
    public LinearLayout contentLayout;

    /**
     * bindAd adds the column and the action label; the close icon and the MediaView are not added.
     */
    public List<View> clickableViews = new ArrayList<>();
    /**
     * Used only as the close icon's handler; bindAd replaces null with a ViewRemover2 on this
     * view.
     */
    public View.OnClickListener clickListener;
    public MediaView mediaView;

    public NativeAdView3(Context context) {
        super(context);
    }

    public void bindAd(NativeUnifiedADData nativeUnifiedADData, View.OnClickListener onClickListener) {
        this.adData = nativeUnifiedADData;
        this.clickListener = onClickListener;
        Context context = getContext();
        adContainer = new NativeAdContainer(context);
        LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER;
        addView(adContainer, containerParams);


        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);


        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(5.0f), dpToPx(2.0f), dpToPx(5.0f), dpToPx(2.0f));
        params.gravity = Gravity.CENTER;
        adContainer.addView(contentLayout, params);
        // The whole column, media area included, counts as clickable.
        clickableViews.add(contentLayout);

        FrameLayout mediaContainer = new FrameLayout(getContext());
        mediaContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.addView(mediaContainer);


        mediaView = new MediaView(context);
        mediaView.setBackgroundColor(Color.BLACK);
        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mediaContainer.addView(imageView, imageParams);
        // Both views share one slot, and the MediaView, added second, is drawn on top; the
        // visibility settings below decide which one shows.
        mediaContainer.addView(mediaView, imageParams);

        int adPatternType = adData.getAdPatternType();
        // Pattern type 2 shows the MediaView; type 3 loads the first entry of getImgList; every
        // other type loads getImgUrl.
        if (adPatternType == 2) {
            imageView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);
        } else {
            if (adPatternType != 3) {
                ImageLoader.getInstance(context).load(imageView, adData.getImgUrl());
                imageView.setVisibility(View.VISIBLE);
                mediaView.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance(context).load(imageView, adData.getImgList().get(0));
                imageView.setVisibility(View.VISIBLE);
                mediaView.setVisibility(View.GONE);
            }
        }


        TextView downloadView = new TextView(context);
        downloadView.setTextSize(18);
        downloadView.setTextColor(Color.WHITE);
        downloadView.setSingleLine(true);
        downloadView.setGravity(Gravity.CENTER);
        int downloadPadding = dpToPx(5);
        downloadView.setPadding(downloadPadding, downloadPadding, downloadPadding, downloadPadding);
        clickableViews.add(downloadView);
        String downloadViewText;
        // Non-app ads get one fixed label; app ads choose by getAppStatus, and status 4 puts the
        // progress number before a decoded suffix, for example progress 42 gives "42" followed by
        // that suffix.
        if (!adData.isAppAd()) {

            downloadViewText = StringDecoder.xorDecode(new byte[]{}, new byte[]{});
        } else {
            switch (adData.getAppStatus()) {
                case 0:
                    downloadViewText = StringDecoder.xorDecode(new byte[]{}, new byte[]{});
                    break;
                case 1:
                    downloadViewText = StringDecoder.xorDecode(new byte[]{}, new byte[]{});
                    break;
                case 2:
                    downloadViewText = StringDecoder.xorDecode(new byte[]{}, new byte[]{});
                    break;
                case 4:
                    downloadViewText = adData.getProgress() + StringDecoder.xorDecode(new byte[]{}, new byte[]{});
                    break;
                case 8:
                    downloadViewText = StringDecoder.xorDecode(new byte[]{}, new byte[]{});
                    break;
                case 16:
                    downloadViewText = StringDecoder.xorDecode(new byte[]{}, new byte[]{});
                    break;
                default:
                    downloadViewText = StringDecoder.xorDecode(new byte[]{}, new byte[]{});
                    break;
            }
        }
        downloadView.setText(downloadViewText);
        downloadView.setBackgroundDrawable(getDownloadViewGradientDrawable());
        downloadView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added after the media container, so the label sits below the media in the column.
        contentLayout.addView(downloadView);

        int closePadding = dpToPx(4);
        int closeSize = dpToPx(15);
        View closeIconView = new CloseIconView(getContext());

        closeIconView.setPadding(closePadding, closePadding, closePadding, closePadding);

        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // Ensures the close icon always has a handler, and the replacement is stored back into the
        // field.
        if (clickListener == null) {
            clickListener = new ViewRemover2(NativeAdView3.this);
        }

        closeIconView.setOnClickListener(clickListener);
        // The close icon goes straight into the container rather than the column, so it overlays
        // the top-right corner and stays out of clickableViews.
        adContainer.addView(closeIconView, closeParams);
    }


    private GradientDrawable getDownloadViewGradientDrawable() {
        int strokeWidth = dpToPx(1);
        final int radius = dpToPx(5);
        int strokeColor = Color.parseColor(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        GradientDrawable drawable = DrawableFactory.createGradientDrawable(Color.parseColor(StringDecoder.xorDecode(new byte[]{}, new byte[]{})));

        drawable.setCornerRadius(radius);

        // setCornerRadii overrides the earlier setCornerRadius; pairs run top-left, top-right,
        // bottom-right, bottom-left, so the top corners are square and the bottom ones round by
        // 5dp.
        float[] radii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
        drawable.setCornerRadii(radii);

        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * The cast truncates toward zero; for example, 2dp at density 2.75 is 5.5 pixels and becomes
     * 5.
     */
    public int dpToPx(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Returns the field itself rather than a copy, so changes made through it affect this view's
     * list.
     */
    public List<View> getClickableViews() {
        return clickableViews;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public NativeAdContainer getNativeAdContainer() {
        return adContainer;
    }
}
