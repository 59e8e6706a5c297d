/*
 * Builds a horizontal native ad banner inside the SDK's NativeAdContainer. The row holds a cover
 * image or icon, a hidden MediaView for video ads, a title and description column, a download
 * button, and a close icon drawn on top. Every height comes from the static scaleFactor, clamped
 * to 60–150 dp, which updateScale derives from the long screen side. bindAdData builds the views
 * and fills clickableViews, and playVideo needs the adData that bindAdData stores.
 */
package com.minomex.ads;

import android.content.Context;
import android.graphics.Color;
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

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.dornevan.ads.DrawableFactory;
import com.dornevan.ads.ImageLoader;
import com.dornevan.ads.ScreenUtils;
import com.dornevan.ads.StringDecoder;
import com.dornevan.ads.ViewRemover3;

import java.util.ArrayList;
import java.util.List;

public class NativeAdLayout extends NativeAdContainer {
   /**
    * Static, so one value is shared by every instance. 65 dp is used until updateScale sets it,
    * and lastScaleInput remembers the last input applied so a repeated input is skipped.
    */
   public static int scaleFactor = 65;
   public static int lastScaleInput = 0;

   /**
    * factor = long side in dp / 739 * input. A 739 dp long side with input 80 gives 80, and a 1478
    * dp long side gives 160, which getDefaultHeightDip later clamps to 150. On any exception the
    * raw input is used and lastScaleInput is left unchanged.
    */
   public static void updateScale(Context context, int input) {
      if (input > 0 && lastScaleInput != input) {
         try {
            int heightDp = ScreenUtils.pxToDp(context, context.getResources().getDisplayMetrics().heightPixels);
            int widthDp = ScreenUtils.pxToDp(context, context.getResources().getDisplayMetrics().widthPixels);
            int calculated = heightDp <= widthDp ? widthDp : heightDp;
            int scaledValue = (int)(calculated * 1.0F / 739.0F * input);
            scaleFactor = scaledValue;
            lastScaleInput = input;
         } catch (Throwable e) {
            scaleFactor = input;
         }
      }
   }

   public List<View> clickableViews = new ArrayList<>();
   public NativeUnifiedADData adData;
   public View.OnClickListener clickListener;
   public MediaView mediaView;
   public ImageView coverView;

   public NativeAdLayout(Context context) {
      super(context);
   }

   /**
    * Clamps the shared factor: 40 becomes 60, 200 becomes 150, and 65 stays 65.
    */
   private int getDefaultHeightDip() {
      if (scaleFactor <= 60) return 60;
      if (scaleFactor >= 150) return 150;
      return scaleFactor;
   }

   /**
    * A rounded rectangle with a 5 dp corner and a 1 dp stroke. Color.parseColor throws
    * IllegalArgumentException if a decoded string is not a valid color.
    */
   private GradientDrawable getDownloadViewGradientDrawable() {
      byte[] b = new byte[0];
      byte[] k = new byte[0];
      String hex = StringDecoder.xorDecode(b, k);
      int strokeColor = Color.parseColor(hex);
      GradientDrawable drawable = DrawableFactory.createGradientDrawable(Color.parseColor(StringDecoder.xorDecode(new byte[0], new byte[0])));
      drawable.setCornerRadius(this.dpToPx(5.0F));
      drawable.setStroke(this.dpToPx(1.0F), strokeColor);
      return drawable;
   }

   public List<View> getClickableViews() {
      return this.clickableViews;
   }

   /**
    * The cast truncates: 3 dp at density 1.5 gives 4.5 px, which becomes 4.
    */
   public int dpToPx(float dp) {
      return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getContext().getResources().getDisplayMetrics());
   }

   /**
    * Views are appended without removing earlier ones, so each call adds another full set to this
    * container.
    */
   public void bindAdData(NativeUnifiedADData adData, View.OnClickListener listener) {
      this.adData = adData;
      this.clickListener = listener;
      this.setBackgroundColor(Color.WHITE);
      Context context = this.getContext();
      View fillParent = new LinearLayout(context);
      LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      this.addView(fillParent, lps);
      LinearLayout contentLayout = new LinearLayout(context);
      contentLayout.setOrientation(LinearLayout.HORIZONTAL);
      contentLayout.setGravity(Gravity.CENTER_VERTICAL);
      contentLayout.setBackgroundColor(Color.TRANSPARENT);
      lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      int margin = this.dpToPx(3.0F);
      lps.setMargins(margin, margin, margin, margin);
      this.addView(contentLayout, lps);
      // The whole content row is registered as clickable, not just its children.
      this.clickableViews.add(contentLayout);
      ImageView imgCover = new ImageView(context);
      // Starts as a square of default height minus 10 dp (55 dp at the default 65), a size the
      // icon keeps.
      LinearLayout.LayoutParams coverLps = new LinearLayout.LayoutParams(this.dpToPx(this.getDefaultHeightDip() - 10), this.dpToPx(this.getDefaultHeightDip() - 10));
      imgCover.setLayoutParams(coverLps);
      imgCover.setBackgroundColor(Color.TRANSPARENT);
      contentLayout.addView(imgCover);
      this.adData.getAdPatternType();
      String iconUrl = this.adData.getIconUrl();
      String coverUrl = this.adData.getImgUrl();
      List<String> imageList = this.adData.getImgList();
      // With no main image URL, the first entry of the image list serves as the cover.
      if (TextUtils.isEmpty(coverUrl) && imageList != null && imageList.size() > 0) {
         coverUrl = imageList.get(0);
      }

      if (!TextUtils.isEmpty(coverUrl)) {
         ImageLoader.with(context).load(imgCover, coverUrl);
         imgCover.setScaleType(ImageView.ScaleType.FIT_XY);
         // Resizes the existing params object to 16:9 at default height minus 5 dp. At 60 dp and
         // density 2 that is 120 px high and (int)213.3 = 213 px wide.
         int coverHeight = this.dpToPx(this.getDefaultHeightDip() - 5);
         coverLps.width = (int)(coverHeight * 16.0F / 9.0F);
         coverLps.height = coverHeight;
      } else if (!TextUtils.isEmpty(iconUrl)) {
         ImageLoader.with(context).load(imgCover, this.adData.getIconUrl());
      }

      // Pattern type 2 gets a MediaView the same size as the cover. It stays GONE until playVideo
      // swaps it in for the cover it records.
      if (this.adData.getAdPatternType() == 2) {
         int mediaHeight = this.dpToPx(this.getDefaultHeightDip() - 5);
         MediaView video = new MediaView(context);
         LinearLayout.LayoutParams videoLps = new LinearLayout.LayoutParams((int)(mediaHeight * 16.0F / 9.0F), mediaHeight);
         video.setBackgroundColor(Color.TRANSPARENT);
         contentLayout.addView(video, videoLps);
         video.setVisibility(View.GONE);
         mediaView = video;
         coverView = imgCover;
      }

      LinearLayout innerLayout = new LinearLayout(context);
      innerLayout.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout.LayoutParams textLps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      contentLayout.addView(innerLayout, textLps);
      LinearLayout titleLayout = new LinearLayout(context);
      titleLayout.setOrientation(LinearLayout.VERTICAL);
      textLps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      textLps.setMargins(this.dpToPx(10.0F), 0, this.dpToPx(5.0F), 0);
      // Weight 1 lets the title column take the leftover width, which pushes the download button
      // to the right edge.
      textLps.weight = 1.0F;
      innerLayout.addView(titleLayout, textLps);
      TextView titleText = new TextView(context);
      titleText.setTextSize(14.0F);
      titleText.setTextColor(Color.BLACK);
      titleLayout.addView(titleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      titleText.setText(this.adData.getTitle());
      TextView descText = new TextView(context);
      descText.setTextSize(10.0F);
      descText.setTextColor(Color.GRAY);
      titleLayout.addView(descText);
      LinearLayout.LayoutParams descLps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      descLps.topMargin = this.dpToPx(2.0F);
      descText.setLayoutParams(descLps);
      descText.setText(this.adData.getDesc());
      // The button is a square of half the default height, with that height capped at 80. Default
      // 150 gives 40 dp and 60 gives 30 dp.
      int size = this.getDefaultHeightDip() <= 80 ? this.getDefaultHeightDip() : 80;
      LinearLayout.LayoutParams btnLps = new LinearLayout.LayoutParams(this.dpToPx(size / 2), this.dpToPx(size / 2));
      btnLps.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
      btnLps.rightMargin = this.dpToPx(7.0F);
      View downloadView = new DownloadButtonView(context);
      innerLayout.addView(downloadView, btnLps);
      this.clickableViews.add(downloadView);

      int closeIconPadding = this.dpToPx(1.0F);
      int closeIconSize = this.dpToPx(9.0F);
      View closeIcon = new CloseIconView(this.getContext());
      closeIcon.setPadding(closeIconPadding, closeIconPadding, closeIconPadding, closeIconPadding);
      FrameLayout.LayoutParams closeLps = new FrameLayout.LayoutParams(closeIconSize, closeIconSize);
      int closeMargin = this.dpToPx(9.0F);
      closeLps.rightMargin = closeMargin;
      closeLps.topMargin = closeMargin;
      closeLps.gravity = Gravity.TOP | Gravity.RIGHT;
      // Without a listener, a ViewRemover3 built on this layout handles the close icon.
      if (this.clickListener == null) {
         this.clickListener = new ViewRemover3(this);
      }

      closeIcon.setOnClickListener(this.clickListener);
      // Added last, so it draws above the content at the top right.
      this.addView(closeIcon, closeLps);
      context = this.getContext();

      // Sets the container to the shorter screen side by the clamped default height. A 1080×2340
      // px screen gives 1080 px wide. Missing params are created first, and any exception leaves
      // the size as it was.
      try {
         ViewGroup.LayoutParams pLps = this.getLayoutParams();
         if (pLps == null) {
            pLps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setLayoutParams(pLps);
         }

         int w = context.getResources().getDisplayMetrics().widthPixels;
         int h = context.getResources().getDisplayMetrics().heightPixels;
         pLps.width = w > h ? h : w;
         pLps.height = this.dpToPx(this.getDefaultHeightDip());
      } catch (Throwable e) {
         // sizing the container is best effort
      }

   }

   /**
    * Works only after bindAdData has created a MediaView for a type 2 ad. It autoplays muted with
    * no detail page and no user control, hides the cover, and binds with a listener that ignores
    * every event.
    */
   public void playVideo() {
      if (this.adData.getAdPatternType() == 2 && this.mediaView != null) {
         VideoOption.Builder vob = new VideoOption.Builder();
         vob.setAutoPlayPolicy(1);
         vob.setAutoPlayMuted(true);
         vob.setDetailPageMuted(true);
         vob.setNeedCoverImage(true);
         vob.setNeedProgressBar(true);
         vob.setEnableDetailPage(false);
         vob.setEnableUserControl(false);
         if (this.coverView != null) {
            this.coverView.setVisibility(View.GONE);
         }

         this.mediaView.setVisibility(View.VISIBLE);
         this.adData.bindMediaView(this.mediaView, vob.build(), new EmptyMediaListener());
      }
   }
}
