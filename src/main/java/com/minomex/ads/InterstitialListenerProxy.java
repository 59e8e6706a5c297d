/*
 * Wraps a unified interstitial listener. Each SDK callback goes to an optional delegate first. The
 * load outcomes also go to an optional InterstitialCallback: onADReceive reports success with the
 * placement id and this proxy, and onNoAD reports the error code and message. All fields are
 * public and are meant to be set before the ad starts loading.
 */
package com.minomex.ads;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class InterstitialListenerProxy implements UnifiedInterstitialADListener {
   public UnifiedInterstitialADListener delegate;
   public boolean fullScreen = false;
   public InterstitialCallback loadCallback;
   public String placementId;
   public UnifiedInterstitialAD interstitialAd;

   @Override
   public void onADClicked() {
      if (this.delegate != null) {
         this.delegate.onADClicked();
      }

   }

   @Override
   public void onADClosed() {
      if (this.delegate != null) {
         this.delegate.onADClosed();
      }

   }

   @Override
   public void onADExposure() {
      if (this.delegate != null) {
         this.delegate.onADExposure();
      }

   }

   @Override
   public void onADLeftApplication() {
      if (this.delegate != null) {
         this.delegate.onADLeftApplication();
      }

   }

   @Override
   public void onADOpened() {
      if (this.delegate != null) {
         this.delegate.onADOpened();
      }

   }

   @Override
   public void onADReceive() {
      if (this.delegate != null) {
         this.delegate.onADReceive();
      }

      // The delegate has already seen the receive by this point. Passing this proxy lets the
      // caller reach interstitialAd and the other fields.
      if (this.loadCallback != null) {
         this.loadCallback.onLoaded(this.placementId, this);
      }

   }

   @Override
   public void onNoAD(AdError error) {
      if (this.delegate != null) {
         this.delegate.onNoAD(error);
      }

      if (this.loadCallback != null) {
         // The callback gets the SDK error as a plain code and message.
         this.loadCallback.onError(error.getErrorCode(), error.getErrorMsg());
      }

   }

   @Override
   public void onRenderFail() {
      if (this.delegate != null) {
         this.delegate.onRenderFail();
      }

   }

   @Override
   public void onRenderSuccess() {
      if (this.delegate != null) {
         this.delegate.onRenderSuccess();
      }

   }

   @Override
   public void onVideoCached() {
      if (this.delegate != null) {
         this.delegate.onVideoCached();
      }

   }

   /**
    * Load result sink: onLoaded is driven by onADReceive and onError by onNoAD.
    */
   public interface InterstitialCallback {
      void onError(int code, String message);

      void onLoaded(String placementId, InterstitialListenerProxy proxy);
   }
}
