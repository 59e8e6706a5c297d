/*
 * A full-screen frame layout with an ad container underneath and a gray rounded skip box at the
 * top right carrying white text. The skip box starts hidden, and callers reach both containers
 * through the getters. The constructor posts a main-thread task that calls AdManager2 to remove
 * this view 15 seconds after it is created.
 */
package com.minomex.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dornevan.ads.StringDecoder;

public class SkipOverlayView extends FrameLayout {
   public FrameLayout adContainer;
   public FrameLayout skipContainer;
   public TextView skipText;
   /**
    * Bound to the main looper, so the delayed removal runs on the UI thread.
    */
   public Handler mainHandler = new Handler(Looper.getMainLooper());

   public FrameLayout getAdContainer() {
      return this.adContainer;
   }

   public FrameLayout getSkipContainer() {
      return this.skipContainer;
   }

   /**
    * Null or empty text is ignored and the current label stays.
    */
   public void setSkipText(String text) {
      if (!TextUtils.isEmpty(text)) {
         this.skipText.setText(text);
      }
   }

   public SkipOverlayView(@NonNull Context context) {
      super(context);
      this.adContainer = new FrameLayout(context);
      LayoutParams adParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      this.addView(this.adContainer, adParams);
      this.skipContainer = new RoundedCornerLayout(context);
      this.skipContainer.setBackgroundColor(Color.GRAY);
      int padPx = StringDecoder.intDipToPx(5, context);
      this.skipContainer.setPadding(padPx, padPx, padPx, padPx);
      // The skip box is 76 dp wide and sits 50 dp below the top and 10 dp from the right edge.
      LayoutParams skipParams = new LayoutParams(StringDecoder.intDipToPx(76, context), LayoutParams.WRAP_CONTENT);
      skipParams.topMargin = StringDecoder.intDipToPx(50, context);
      skipParams.rightMargin = StringDecoder.intDipToPx(10, context);
      skipParams.gravity = Gravity.TOP | Gravity.RIGHT;
      this.addView(this.skipContainer, skipParams);
      this.skipText = new TextView(context);
      String skipLabel = StringDecoder.xorDecode(new byte[0], new byte[0]);
      this.skipText.setText(skipLabel);
      this.skipText.setTextSize(15.0F);
      this.skipText.setTextColor(Color.WHITE);
      LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      textParams.gravity = Gravity.CENTER;
      this.skipContainer.addView(this.skipText, textParams);
      // Stays GONE until a caller shows it through getSkipContainer.
      this.skipContainer.setVisibility(GONE);
      // The 15000 ms delay counts from construction, not from attachment, and is never cancelled
      // here.
      this.mainHandler.postDelayed(new Runnable() {
         @Override
         public void run() {
            AdManager2.getInstance().removeFromParent(SkipOverlayView.this);
         }
      }, 15000L);
   }
}
