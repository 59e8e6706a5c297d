/*
 * Calls all five AdManager loaders with the same positions string. It checks that none answers
 * before AdManager2's timeout, that all answer code 0 with an empty message exactly when it
 * expires, and that no loader's cache keeps an entry.
 */
package com.minomex.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

	/**
	 * The positions list is cut into entries by a hidden (emptied) separator, i.e. into single
	 * characters, so no entry has a type: no ad is asked for, and every loader answers its error
	 * once AdManager2's timeout has passed.
	 */
	@Test
	public void everyLoaderAnswersTheTimeoutsErrorForAPositionsList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// All five loaders get the same string, so their answers differ only by the prefix each
		// callback adds.
		String positions = "p10\uFFFD10";
		// Each callback appends its kind, then either the position or the code joined to the
		// message. So "splash 0" means code 0 with an empty message.
		final List<String> answers = new ArrayList<>();
		AdManager manager = AdManager.getInstance();
		manager.loadSplashAd(activity, positions, new SplashAdWrapper2.SplashAdCallback() {
			public void onAdReady(String posId, SplashAdWrapper2 wrapper) { answers.add("splash " + posId); }
			public void onError(int code, String msg) { answers.add("splash " + code + msg); }
		});
		manager.loadNativeExpressAd(activity, positions, new NativeExpressAdWrapper.NativeAdLoadCallback() {
			public void onAdLoaded(String posId, NativeExpressAdWrapper wrapper) { answers.add("express " + posId); }
			public void onError(int code, String msg) { answers.add("express " + code + msg); }
		});
		manager.loadNativeAd(activity, positions, new NativeAdLoader.NativeAdCallback() {
			public void onLoaded(String posId, NativeAdLoader loader) { answers.add("native " + posId); }
			public void onError(int code, String msg) { answers.add("native " + code + msg); }
		});
		manager.loadRewardVideoAd(activity, positions, new RewardAdWrapper.RewardAdCallback() {
			public void onAdReady(String posId, RewardAdWrapper wrapper) { answers.add("reward " + posId); }
			public void onError(int code, String msg) { answers.add("reward " + code + msg); }
		});
		manager.loadInterstitialAd(activity, positions, new InterstitialListenerProxy.InterstitialCallback() {
			public void onLoaded(String posId, InterstitialListenerProxy proxy) { answers.add("interstitial " + posId); }
			public void onError(int code, String msg) { answers.add("interstitial " + code + msg); }
		});
		// Running the looper to one millisecond short of the timeout shows that no loader answers
		// early.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdManager2.getInstance().getTimeoutMs() - 1));
		assertEquals(0, answers.size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		// The answers come in the same order the loaders were called.
		assertEquals(List.of("splash 0", "express 0", "native 0", "reward 0", "interstitial 0"), answers);
		// The sum over all five caches is 0, so no error leaves an entry behind.
		assertEquals(0, manager.splashCache.size() + manager.nativeExpressCache.size() + manager.nativeCache.size()
				+ manager.rewardVideoCache.size() + manager.interstitialCache.size());
	}
}
