/*
 * Runs AdLoader and AdConfig through their Pangle paths with Robolectric. Each test clears the
 * shared singletons, serves configs from a local server, seeds the caches by hand and collects the
 * callback codes in order. await drives the config threads and the main looper. asked records
 * which placements fetched a config, so fallback and throttling can be checked.
 */
package com.dornevan.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.game.BallBlast.RunSupport;
import com.minomex.ads.AdConfigCache;
import com.minomex.ads.AdPreloader;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Pangle ads through AdLoader. Every key of the configs is hidden, so each field reads the one
 * value 2; the positions list "2" is cut by a hidden (emptied) separator into single characters and
 * gives no entry, so each test puts the entry a real list would give in the positions cache, and the
 * ad in AdPreloader's cache, which hands it out once its wait for the list's (no) loads is over.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

	private final AdConfig adConfig = AdConfig.getInstance();
	private final AdPreloader preloader = AdPreloader.getInstance();
	private final List<Integer> codes = new ArrayList<>();
	private final AdCallback callback = RunSupport.collect(codes);
	/**
	 * Synchronized because the server's handler threads add to it while the test thread reads it.
	 */
	private final List<String> asked = Collections.synchronizedList(new ArrayList<>());
	private Activity activity;
	private HttpServer server;

	@Before
	public void setUp() {
		RunSupport.reset();
		for (AdConfigCache cache : List.of(adConfig.configCache, adConfig.dispatchCache)) {
			cache.entries.clear();
		}
		adConfig.defaultCache.clear();
		adConfig.switchConfig.switchMap.clear();
		adConfig.switchConfig.configText = null;
		// Clears a loading flag a previous test may have left set, since AdConfig is a singleton.
		adConfig.loading = false;
		// Empties all five preload maps, so no test sees another's ads.
		for (Map<String, ?> ads : List.of(preloader.rewardAds, preloader.fullScreenAds, preloader.nativeAds, preloader.bannerAds, preloader.splashAds)) {
			ads.clear();
		}
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** A reward placement shows its reward video (6 once shown); when the server then fails, the config kept from before serves. */
	@Test
	public void aRewardComesThroughTheConfigAndThenItsKeptConfig() throws Exception {
		// The first reward fetch gets the JSON and the second gets an empty body, which is served
		// as a 404.
		serve("{\"\":2}", "");
		adConfig.configCache.entries.add(new AdConfigCache.ConfigEntry("slot", 3));
		// Two ads, because each of the two loads takes one.
		preloader.rewardAds.put("slot", new ArrayList<>(List.of(new TTRewardVideoAd(), new TTRewardVideoAd())));
		AdLoader.loadRewardAd(activity, callback, "reward");
		// Also waits for REWARD_TYPE in defaultCache, so the second load starts only after the
		// first config is kept.
		await(() -> codes.size() == 4 && adConfig.defaultCache.containsKey(AdConfig.REWARD_TYPE));
		AdLoader.loadRewardAd(activity, callback, "reward");
		await(() -> codes.size() == 8);
		// Each load gives the same four codes, 1, 6, 5, 2, so the kept config serves just like a
		// fresh one.
		assertEquals(List.of(1, 6, 5, 2, 1, 6, 5, 2), codes);
		// Both loads asked the server, so the kept config is used only after the request fails.
		assertEquals(List.of(AdConfig.REWARD_TYPE, AdConfig.REWARD_TYPE), asked);
	}

	/** A config that is not JSON answers failed, for an interstitial and for a reward. */
	@Test
	public void aConfigThatIsNotJsonAnswersFailed() throws Exception {
		// Every placement's fetch answers "off".
		serve("off");
		AdLoader.loadInterstitial(activity, callback, "interstitial");
		AdLoader.loadRewardAd(activity, callback, "reward");
		await(() -> codes.size() == 2);
		assertEquals(List.of(3, 3), codes);
	}

	/** A switch in the server's switch text turns its ad type off before any config is asked for. */
	@Test
	public void theKillSwitchesRefuseEveryAdType() {
		// The switch names and separators are hidden, so setConfig cuts no entry from a text:
		// put the entry a text would give (every switch is named "").
		adConfig.switchConfig.configText = "off";
		adConfig.switchConfig.switchMap.put("", 100);
		AdLoader.loadInterstitial(activity, callback, "interstitial");
		AdLoader.loadBanner(activity, new FrameLayout(activity), callback, "banner");
		AdLoader.loadRewardAd(activity, callback, "reward");
		// Four calls but only three codes: preloadAd adds nothing to codes here.
		AdLoader.preloadAd(activity, "preload", callback);
		assertEquals(List.of(3, 3, 3), codes);
		// loading stays false, which shows no config fetch was started.
		assertFalse(adConfig.loading);
	}

	/**
	 * An interstitial placement shows a CSJ splash over the window until it closes. Its 3 s throttle
	 * is keyed by a hidden (empty) name, which ThrottleGate lets through: a second one right after also
	 * asks for its config, and fails as no splash is left.
	 */
	@Test
	public void interstitialsAreNotThrottledUnderTheHiddenKey() throws Exception {
		serve("{\"\":2}");
		adConfig.configCache.entries.add(new AdConfigCache.ConfigEntry("slot", 10));
		// Only one splash, so only the first interstitial can show.
		preloader.splashAds.put("slot", new ArrayList<>(List.of(new CSJSplashAd("slot"))));
		AdLoader.loadInterstitial(activity, callback, "interstitial");
		AdLoader.loadInterstitial(activity, callback, "interstitial");
		await(() -> codes.size() == 2);
		// Runs the main clock 5 s on so the showing splash reaches its close.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The second interstitial fails first (3); the first then shows (1) and closes (2).
		assertEquals(List.of(3, 1, 2), codes);
		assertEquals(2, asked.size());
	}

	/** A banner placement puts the express banner in its container; its close control takes it out. */
	@Test
	public void aBannerShowsInItsContainerUntilClosed() throws Exception {
		serve("{\"\":2}");
		// The banner's entry goes in dispatchCache rather than configCache.
		adConfig.slotType = 1;
		adConfig.dispatchCache.entries.add(new AdConfigCache.ConfigEntry("slot", 4));
		preloader.bannerAds.put("slot", new ArrayList<>(List.of(new TTNativeExpressAd(activity, new AdSlot.Builder().setCodeId("slot").build()))));
		FrameLayout container = new FrameLayout(activity);
		AdLoader.loadBanner(activity, container, callback, "banner");
		await(() -> !codes.isEmpty());
		assertEquals(List.of(1), codes);
		// Two children: the banner view and its close control at index 1.
		assertEquals(2, container.getChildCount());
		// Clicking the close control gives code 2 and empties the container.
		container.getChildAt(1).performClick();
		assertEquals(List.of(1, 2), codes);
		assertEquals(0, container.getChildCount());
	}

	/** When AdPreloader has no ad of the list for a loader, each ad type answers the failure after the wait. */
	@Test
	public void eachAdTypesLoadErrorReachesTheCallback() {
		// Called on AdConfig directly, with no server and an empty preloader.
		adConfig.loadVideo(activity, "slot", "", 1, callback, 0);
		adConfig.loadInterstitial(activity, "slot", "", callback);
		adConfig.loadBanner(activity, "slot", "", callback);
		adConfig.loadNative(activity, "slot", "", callback);
		adConfig.loadAd(activity, "slot", "", callback, 0);
		// Advances the main clock by the full timeout so every load's wait runs out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(adConfig.getTimeout()));
		assertEquals(List.of(3, 3, 3, 3, 3), codes);
	}

	/** Lets the config threads and the main looper (its clock 100 ms a turn) run until the condition holds (5 s at most). */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// At most 500 turns: 5 s of real time, while the looper's clock moves 50 s.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** A config server giving the placements the bodies in turn (the last one after that; "" fails) and no global settings. */
	private void serve(String... bodies) throws Exception {
		server = RunSupport.configServer(RuntimeEnvironment.getApplication(), exchange -> {
			// Drops the leading slash to get the config name.
			String name = exchange.getRequestURI().getPath().substring(1);
			String body = "";
			// The global config is never counted and always gets an empty body, so it fails.
			if (!name.equals(AdConfig.GLOBAL_CONFIG)) {
				synchronized (asked) {
					asked.add(name);
					// With bodies ("A", ""), the first request gets A, the second "", and every
					// later one stays on the last body.
					body = bodies[Math.min(asked.size(), bodies.length) - 1];
				}
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// A length of -1 tells the server no body follows an empty answer.
			exchange.sendResponseHeaders(body.isEmpty() ? 404 : 200, body.isEmpty() ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
	}
}
