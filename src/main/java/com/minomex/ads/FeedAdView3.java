package com.minomex.ads;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevan.ads.ClickHandler;
import com.dornevan.ads.FeedVideoListenerAdapter;
import com.dornevan.ads.ImageLoader;
import com.dornevan.ads.RuntimeCheck;
import com.dornevan.ads.ScreenUtils;
import com.dornevan.ads.StringDecoder;
import com.dornevan.ads.DrawableFactory;
import com.dornevan.ads.RemoveViewClickListener;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;

/**
 * 信息流广告视图。
 */
public class FeedAdView3 extends FrameLayout {
    public MMFeedAd feedAd;
    public MMFeedAd.FeedAdInteractionListener feedAdListener;
    public View.OnClickListener clickListener;
    public int starCount = 5;
    public boolean landscape = false;
    public ObjectAnimator animator;
    public FrameLayout container;

    public FeedAdView3(Context context, int starCount) {
        super(context);
        this.starCount = starCount;
    }

    public void bind(MMFeedAd feedAd, MMFeedAd.FeedAdInteractionListener feedAdInteractionListener, View.OnClickListener onClickListener) {
        this.feedAd = feedAd;
        MMAdImage adImage = null;
        this.feedAdListener = feedAdInteractionListener;
        this.clickListener = onClickListener;
        this.landscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Context context = getContext();
        int margin = ScreenUtils.dpToPx(context, 10.0f);
        int sideMargin = ScreenUtils.dpToPx(context, 50.0f);
        this.container = new FrameLayout(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(this.container, layoutParams);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams2.width = ScreenUtils.getWidth(context);
        layoutParams2.height = ScreenUtils.getRealHeight(context);
        this.container.addView(linearLayout, layoutParams2);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(frameLayout);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        frameLayout.addView(imageView);
        if (5 == this.feedAd.getPatternType()) {
            View videoView = this.feedAd.getVideoView(context);
            videoView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            frameLayout.addView(videoView);
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            if (this.feedAd.getImageList() != null && this.feedAd.getImageList().size() > 0) {
                adImage = this.feedAd.getImageList().get(0);
                ImageLoader.with(context).load(imageView, adImage.getUrl());
            } else if (this.feedAd.getIcon() != null) {
                adImage = this.feedAd.getIcon();
                ImageLoader.with(context).load(imageView, adImage.getUrl());
            }
        }
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setGravity(Gravity.CENTER);
        linearLayout2.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams3.weight = 1.0f;
        layoutParams3.setMargins(0, dpToPx(10.0f), 0, dpToPx(10.0f));
        linearLayout.addView(linearLayout2, layoutParams3);
        boolean smallScreen = ScreenUtils.pxToDp(context, context.getResources().getDisplayMetrics().heightPixels) < 360;
        ImageView imageView2 = new ImageView(context);
        imageView2.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(smallScreen ? 70.0f : 100.0f), dpToPx(smallScreen ? 70.0f : 100.0f)));
        imageView2.setBackgroundColor(Color.TRANSPARENT);
        linearLayout2.addView(imageView2);
        MMAdImage icon = this.feedAd.getIcon();
        if (icon == null || TextUtils.isEmpty(icon.getUrl())) {
            imageView2.setVisibility(GONE);
        } else {
            ImageLoader.with(context).load(imageView2, icon.getUrl());
        }
        LinearLayout linearLayout3 = new LinearLayout(context);
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.setMargins(dpToPx(10.0f), 0, dpToPx(5.0f), 0);
        layoutParams4.weight = 1.0f;
        linearLayout2.addView(linearLayout3, layoutParams4);
        String title = this.feedAd.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = this.feedAd.getDescription();
        }
        TextView textView = new TextView(context);
        textView.setTextSize(18.0f);
        textView.setTextColor(Color.BLACK);
        textView.setText(title);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams5);
        layoutParams5.topMargin = margin;
        layoutParams5.gravity = Gravity.CENTER;
        linearLayout3.addView(textView);
        this.feedAd.getBrand();
        TextView textView2 = new TextView(context);
        textView2.setTextSize(10.0f);
        textView2.setTextColor(Color.WHITE);
        textView2.setSingleLine(true);
        textView2.setText(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        textView2.setBackgroundColor(Color.BLACK);
        textView2.getBackground().setAlpha(60);
        LayoutParams layoutParams6 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams6.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        frameLayout.addView(textView2, layoutParams6);
        LinearLayout linearLayout4 = new LinearLayout(context);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayout5 = new LinearLayout(context);
        linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
        TextView textView3 = new TextView(context);
        textView3.setText(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        textView3.setTextColor(-26317);
        textView3.setTextSize(20.0f);
        textView3.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textView3.setLayoutParams(layoutParams7);
        layoutParams7.gravity = Gravity.CENTER_VERTICAL;
        linearLayout4.addView(textView3);
        linearLayout4.addView(linearLayout5);
        int starSize = ScreenUtils.dpToPx(context, 20.0f);
        for (int i = 0; i < 5; i++) {
            StarView starView = new StarView(context);
            starView.setIndex(i);
            starView.setLayoutParams(new LinearLayout.LayoutParams(starSize, starSize));
            if (i < this.starCount) {
                starView.chosen = true;
                starView.invalidate();
            } else {
                starView.setNoChooseFill(false);
            }
            linearLayout5.addView(starView);
        }
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams8.gravity = Gravity.CENTER;
        if (this.landscape) {
            layoutParams8.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            linearLayout2.addView(linearLayout4, layoutParams8);
        } else {
            layoutParams8.topMargin = margin;
            linearLayout.addView(linearLayout4, layoutParams8);
        }
        TextView textView4 = new TextView(context);
        textView4.setTextSize(18.0f);
        textView4.setTextColor(Color.WHITE);
        textView4.setSingleLine(true);
        textView4.setGravity(Gravity.CENTER);
        textView4.setTypeface(Typeface.DEFAULT_BOLD);
        int padding = dpToPx(10.0f);
        textView4.setPadding(padding, padding, padding, padding);
        String ctaText = this.feedAd.getCTAText();
        if (TextUtils.isEmpty(ctaText)) {
            textView4.setVisibility(GONE);
        } else {
            textView4.setText(ctaText);
        }
        textView4.setBackgroundDrawable(getDownloadViewGradientDrawable());
        LayoutParams layoutParams9 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams9.topMargin = margin;
        layoutParams9.leftMargin = sideMargin;
        layoutParams9.rightMargin = sideMargin;
        layoutParams9.bottomMargin = dpToPx(60.0f);
        textView4.setLayoutParams(layoutParams9);
        linearLayout.addView(textView4);
        this.animator = StringDecoder.createBounceAnimator(textView4);
        this.animator.setRepeatCount(100);
        if (this.landscape) {
            linearLayout2.setVisibility(View.GONE);
            textView4.setVisibility(View.GONE);
        }
        ArrayList<View> arrayList = new ArrayList<>();
        arrayList.add(this);
        ArrayList<View> arrayList2 = new ArrayList<>();
        arrayList2.add(textView4);
        LayoutParams layoutParams10 = new LayoutParams(0, 0);
        this.feedAd.registerView(context, this, this.container, arrayList, arrayList2, layoutParams10, this.feedAdListener, new FeedVideoListenerAdapter());
        if (RuntimeCheck.isPrivacyAccepted()) {
            AdReporter adReporterInstance = AdReporter.Holder.INSTANCE;
            if (!adReporterInstance.disabled) {
                int closePadding = dpToPx(3.0f);
                int closeSize = dpToPx(12.0f);
                View closeIconView = new CloseIconView(getContext());
                closeIconView.setPadding(closePadding, closePadding, closePadding, closePadding);
                LayoutParams layoutParams11 = new LayoutParams(closeSize, closeSize);
                layoutParams11.gravity = Gravity.TOP | Gravity.RIGHT;
                layoutParams11.rightMargin = dpToPx(7.0f);
                layoutParams11.topMargin = ScreenUtils.getResourceDimension(getContext()) + layoutParams11.rightMargin;
                if (this.clickListener == null) {
                    this.clickListener = new RemoveViewClickListener(this);
                }
                if (!adReporterInstance.isActive() || !adReporterInstance.hasFlag(3)) {
                    closeIconView.setOnClickListener(this.clickListener);
                }
                this.container.addView(closeIconView, layoutParams11);
                return;
            }
        }
        int closePadding = dpToPx(4.0f);
        int closeSize = dpToPx(16.0f);
        View closeIconView2 = new CloseIconView(getContext());
        closeIconView2.setPadding(closePadding, closePadding, closePadding, closePadding);
        LayoutParams layoutParams12 = new LayoutParams(closeSize, closeSize);
        layoutParams12.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams12.rightMargin = dpToPx(7.0f);
        layoutParams12.topMargin = ScreenUtils.getResourceDimension(getContext()) + layoutParams12.rightMargin;
        if (this.clickListener == null) {
            this.clickListener = new ClickHandler();
        }
        closeIconView2.setOnClickListener(this.clickListener);
        this.container.addView(closeIconView2, layoutParams12);
    }

    private GradientDrawable getDownloadViewGradientDrawable() {
        int strokeWidth = dpToPx(1.0f);
        int radius = dpToPx(20.0f);
        int strokeColor = Color.parseColor(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        int fillColor = Color.parseColor(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        GradientDrawable drawable = DrawableFactory.createGradientDrawable(fillColor);
        float r = radius;
        drawable.setCornerRadius(r);
        drawable.setCornerRadii(new float[]{r, r, r, r, r, r, r, r});
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.landscape && this.animator != null) {
            this.animator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
}
