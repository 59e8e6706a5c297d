package com.minomex.ads;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevan.ads.ClickDelegate;
import com.dornevan.ads.DrawableFactory;
import com.dornevan.ads.FeedVideoListenerAdapter;
import com.dornevan.ads.ImageLoader;
import com.dornevan.ads.ScreenUtils;
import com.dornevan.ads.StringDecoder;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class FeedAdView extends FrameLayout {
    public FrameLayout container;
    public MMFeedAd feedAd;
    public MMFeedAd.FeedAdInteractionListener interactionListener;
    public ObjectAnimator ctaAnimator;
    public DismissListener dismissListener;
    /** 自动关闭 Handler 与 Runnable */
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean landscape  = false;

    public int starCount = 5;

    public void bindAd(MMFeedAd ad, MMFeedAd.FeedAdInteractionListener listener, DismissListener dismissListener) {
        this.feedAd = ad;
        this.interactionListener = listener;
        this.dismissListener = dismissListener;
        Configuration conf = getContext().getResources().getConfiguration();
        landscape = conf.orientation == Configuration.ORIENTATION_LANDSCAPE;

        setBackgroundColor(Color.WHITE);

        Context context = getContext();
        int margin = ScreenUtils.dpToPx(context, 10);
        int margin50 = ScreenUtils.dpToPx(context, 50);

        // 用一个FrameLayout作为根容器
        container = new FrameLayout(context);
        LayoutParams rootParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(container, rootParams);

        // 垂直布局：图片和内容
        LinearLayout vLayout = new LinearLayout(context);
        vLayout.setOrientation(LinearLayout.VERTICAL);
        vLayout.setBackgroundColor(Color.WHITE);
        LayoutParams vLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vLp.width = ScreenUtils.getWidth(context);
        vLp.height = ScreenUtils.getRealHeight(context);
        container.addView(vLayout, vLp);

        // 图片区域 - 先创建FrameLayout用于放置图片和视频
        FrameLayout adComponentContainer = new FrameLayout(getContext());
        LinearLayout.LayoutParams adComponentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adComponentContainer.setLayoutParams(adComponentParams);
        vLayout.addView(adComponentContainer);

        // 创建图片视图（默认添加到容器中）
        ImageView image = new ImageView(context);
        LayoutParams imgLayout = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        image.setLayoutParams(imgLayout);
        image.setBackgroundColor(Color.TRANSPARENT);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setAdjustViewBounds(true);
        adComponentContainer.addView(image);

        // check if feedAd is videoType
        if (5 == feedAd.getPatternType()) {
            // video ad ,need to add mmMediaView
            View videoView = feedAd.getVideoView(context);
            LayoutParams videoLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            videoView.setLayoutParams(videoLp);
            
            // 将视频视图添加到图片视图后面
            adComponentContainer.addView(videoView);
            
            // 如果是视频广告，隐藏原来的图片视图
            image.setVisibility(View.GONE);
        } else {
            // 确保图片视图可见
            image.setVisibility(View.VISIBLE);
            
            // 优先使用图片列表中的第一张图片，如果没有则使用图标
            MMAdImage imageToUse = null;
            if (feedAd.getImageList() != null && feedAd.getImageList().size() > 0) {
                imageToUse = feedAd.getImageList().get(0);
                // 使用ImageLoader加载图片
                ImageLoader.getInstance(context).load(image, imageToUse.getUrl());
            } else if (feedAd.getIcon() != null) {
                imageToUse = feedAd.getIcon();
                // 使用ImageLoader加载图片
                ImageLoader.getInstance(context).load(image, imageToUse.getUrl());
            }
        }

        List<View> cViews = new ArrayList<>();
        cViews.add(this);

        // 图标与标题区域（竖屏显示）
        final LinearLayout hVerLayout = new LinearLayout(context);
        hVerLayout.setOrientation(LinearLayout.VERTICAL);
        hVerLayout.setGravity(Gravity.CENTER);
        hVerLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams hVerLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        hVerLP.weight = 1;
        hVerLP.setMargins(0,dpToPx(30),0,0);
        vLayout.addView(hVerLayout, hVerLP);
        boolean small_device = false;
        int pxHeight = context.getResources().getDisplayMetrics().heightPixels; // 像素高度
        int dpHeight = ScreenUtils.pxToDp(context, pxHeight);
        if (dpHeight < 320) {
            small_device = true;
        }
        // 图标
        ImageView iconImage = new ImageView(context);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(dpToPx(small_device ? 60 : 80), dpToPx(small_device ? 60 : 80));
        iconImage.setLayoutParams(iconLp);
        iconImage.setBackgroundColor(Color.TRANSPARENT);
        hVerLayout.addView(iconImage);
        MMAdImage iconObj = feedAd.getIcon();
        if (iconObj != null && !TextUtils.isEmpty(iconObj.getUrl())) {
            // 使用ImageLoader加载图片
            ImageLoader.getInstance(context).load(iconImage, iconObj.getUrl());
        } else {
            // 如果没有图标，隐藏ImageView
            iconImage.setVisibility(View.GONE);
        }

        // 标题和描述
        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.setMargins(dpToPx(10), 0, dpToPx(5), 0);
        titleLayoutParams.weight = 1;
        hVerLayout.addView(titleLayout, titleLayoutParams);

        // 标题
        String titleText = feedAd.getTitle();
        if (TextUtils.isEmpty(titleText)) {
            titleText = feedAd.getDescription(); // 如果标题为空，使用描述作为标题
        }
        TextView titleTextView = new TextView(context);
        titleTextView.setTextSize(18);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setText(titleText);
        LinearLayout.LayoutParams titleLayoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleTextView.setLayoutParams(titleLayoutParams2);
        titleLayoutParams2.topMargin = margin;
        titleLayoutParams2.gravity = Gravity.CENTER;
        titleLayout.addView(titleTextView);
        feedAd.getBrand();

        TextView brandTextView = new TextView(context);
        brandTextView.setTextSize(10);
        brandTextView.setTextColor(Color.WHITE);
        brandTextView.setSingleLine(true);
        brandTextView.setText(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        brandTextView.setBackgroundColor(Color.BLACK);
        brandTextView.getBackground().setAlpha(60);
        FrameLayout.LayoutParams brandLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        brandLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        adComponentContainer.addView(brandTextView, brandLayoutParams);

        // 五角星评分
        int starWeight = starCount;
            
        // 创建包含标题和五角星评分的布局
        LinearLayout adLabelLayout = new LinearLayout(context);
        adLabelLayout.setOrientation(LinearLayout.VERTICAL);
            
        // 评分标题
        LinearLayout adLabelLayout2 = new LinearLayout(context);
        adLabelLayout2.setOrientation(LinearLayout.HORIZONTAL);
        TextView adLabelTitle = new TextView(context);
        adLabelTitle.setText(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        adLabelTitle.setTextColor(0xFFFF9933);
        adLabelTitle.setTextSize(20);
        adLabelTitle.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adLabelTitle.setLayoutParams(titleParams);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
            
        adLabelLayout.addView(adLabelTitle);
               
        adLabelLayout.addView(adLabelLayout2);
            
        // 添加评分星星
        int starSize = ScreenUtils.dpToPx(getContext(), 20);
        for (int i = 0; i < 5; i++) {
            StarView starView = new StarView(getContext());
            starView.setIndex(i);
            starView.setLayoutParams(new LinearLayout.LayoutParams(starSize, starSize));
            if (i < starWeight) {
                starView.chosen = true;
                starView.invalidate();
            } else {
                starView.setNoChooseFill(false);
            }
            adLabelLayout2.addView(starView);
        }
            
        // 根据屏幕方向决定添加到哪个布局中
        LinearLayout.LayoutParams adLabelLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adLabelLayoutParams.gravity = Gravity.CENTER;
        if (landscape) {
            // 横屏模式：放在图标与标题区域中，靠右
            adLabelLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            hVerLayout.addView(adLabelLayout, adLabelLayoutParams);
        } else {
            // 竖屏模式：放在垂直布局中
            adLabelLayoutParams.topMargin = margin;
            vLayout.addView(adLabelLayout, adLabelLayoutParams);
        }

        // CTA按钮
        TextView titleText1 = new TextView(context);
        titleText1.setTextSize(18);
        titleText1.setTextColor(Color.WHITE);
        titleText1.setSingleLine(true);
        titleText1.setGravity(Gravity.CENTER);
        titleText1.setTypeface(Typeface.DEFAULT_BOLD); // 添加粗体效果
        int paddingHV = dpToPx(10); // 四周padding为10dp
        titleText1.setPadding(paddingHV, paddingHV, paddingHV, paddingHV);

        // 设置CTA按钮文字
        String ctaText = feedAd.getCTAText();
        if (TextUtils.isEmpty(ctaText)) {
            titleText1.setVisibility(GONE);
        } else {
            titleText1.setText(ctaText);
        }

        // 设置按钮背景
        titleText1.setBackground(getDownloadViewGradientDrawable());

        final LayoutParams titleText1Lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleText1Lp.topMargin = margin;
        titleText1Lp.leftMargin = margin50;
        titleText1Lp.rightMargin = margin50;
        titleText1Lp.bottomMargin = dpToPx(60); // 增加底部边距，确保按钮不会贴底
        titleText1.setLayoutParams(titleText1Lp);

        vLayout.addView(titleText1);

        ctaAnimator = StringDecoder.createBounceAnimator(titleText1);
        ctaAnimator.setRepeatCount(10);

        // 横屏隐藏图标与下载按钮
        if (landscape) {
            hVerLayout.setVisibility(GONE);
            titleText1.setVisibility(GONE);
        }
        
        List<View> cTextViews = new ArrayList<>();
        cTextViews.add(this);
        // 注册点击区域：整个视图与CTA按钮
        List<View> clickViews = new ArrayList<>();
        clickViews.add(titleText1);
        FrameLayout.LayoutParams CTALayoutParams = new LayoutParams(0,0);
        feedAd.registerView(context, this, container, cTextViews, clickViews, CTALayoutParams, interactionListener, new FeedVideoListenerAdapter());
        // ===== 添加关闭按钮到 container 右上角 =====
        final FrameLayout finalContainer = container;
        int dpSize = dpToPx(2);
        int dpPad = dpToPx(5);
        TextView closeBtn = new TextView(getContext());
        closeBtn.setText(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        closeBtn.setTextColor(Color.WHITE);
        closeBtn.setTextSize(12);
        closeBtn.setBackground(getCloseViewGradientDrawable());
        closeBtn.setPadding(dpPad, dpSize, dpPad, dpSize);
        FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeLp.gravity = Gravity.TOP | Gravity.RIGHT;
        int closeMarginPx = closeLp.rightMargin = dpToPx(7f);
        closeLp.topMargin = ScreenUtils.getResourceDimension(getContext()) + closeMarginPx;
        String reporterTag = AdReporter.TAG;
        AdReporter reporter = AdReporter.Holder.INSTANCE;
        if (!reporter.isActive() || !reporter.hasFlag(10)) {
            closeBtn.setOnClickListener(new ClickDelegate(this));
        }
        finalContainer.addView(closeBtn, closeLp);
        // ===== 关闭按钮添加结束 =====

        //自动关闭 5s
        handler.postDelayed(autoCloseTask, 5000);
    }

    /**
     * 自动关闭任务
     */
    public Runnable autoCloseTask = new Runnable() {
        @Override
        public void run() {
            dismiss(FeedAdView.this);
        }
    };

    /**
     * 通知关闭回调并取消自动关闭任务
     */
    public static void dismiss(FeedAdView view) {
        DismissListener listener = view.dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
        view.handler.removeCallbacks(view.autoCloseTask);
    }

    private GradientDrawable getCloseViewGradientDrawable() {
        int strokeWidth = dpToPx(1); // 1dp
        int radius = dpToPx(10);     // 10dp

        int strokeColor = Color.GRAY; // 灰色细边

        GradientDrawable drawable = DrawableFactory.createGradientDrawable(Color.GRAY); // 灰色背景
        drawable.setCornerRadius(radius);
        float r = radius;
        drawable.setCornerRadii(new float[]{r, r, r, r, r, r, r, r});
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
 
    
    public FeedAdView(Context context, int starWeight) {
        super(context);
        this.starCount = starWeight;
    }

    private GradientDrawable getDownloadViewGradientDrawable() {
        // 创建圆角矩形背景
        // 添加细描边
        int strokeWidth = dpToPx(1); // 1dp
        int radius = dpToPx(20);     // 20dp
        
        // 描边颜色
        int strokeColor = Color.parseColor(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        
        // 背景颜色
        GradientDrawable drawable = DrawableFactory.createGradientDrawable(
            Color.parseColor(StringDecoder.decode(new byte[]{},
                new byte[]{}))
        );
        drawable.setCornerRadius(radius);
        float r = radius;
        drawable.setCornerRadii(new float[]{r, r, r, r, r, r, r, r});
        drawable.setStroke(strokeWidth, strokeColor);
        
        return drawable;
    } 

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!landscape && ctaAnimator != null) {
            ctaAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (ctaAnimator != null) {
            ctaAnimator.cancel();
        }
    }

    // 工具方法
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * 关闭回调
     */
    public interface DismissListener {
        void onDismiss();
    }
}
