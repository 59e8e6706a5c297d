/*
 * A no-op native video listener, passed to bindMediaView so that video playback events are
 * accepted and ignored.
 */
package com.minomex.ads;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

public class EmptyMediaListener implements NativeADMediaListener {
   public EmptyMediaListener() {
   }

   @Override
   public void onVideoInit() {
   }

   @Override
   public void onVideoLoading() {
   }

   @Override
   public void onVideoReady() {
   }

   @Override
   public void onVideoLoaded(int videoDuration) {
   }

   @Override
   public void onVideoStart() {
   }

   @Override
   public void onVideoPause() {
   }

   @Override
   public void onVideoResume() {
   }

   @Override
   public void onVideoCompleted() {
   }

   /**
    * Errors are dropped as well, so a failed video gives no signal through this listener.
    */
   @Override
   public void onVideoError(AdError adError) {
   }

   @Override
   public void onVideoStop() {
   }

   @Override
   public void onVideoClicked() {
   }
}
