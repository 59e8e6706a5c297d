/*
 * Tests AdManager2 against a local config server. An SDK start success creates the manager, which
 * fetches the global settings into its exposure and click caches and its script config. A config
 * answer with ads off answers 3 and caches nothing. A loaded native ad becomes a banner in a
 * container and answers 1, 4 and 2 in turn as it is shown, clicked and closed. The skip overlay
 * removes itself after 15 s.
 */
package com.minomex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.game.BallBlast.RunSupport;
import com.dornevan.ads.ActivityTracker;
import com.dornevan.ads.SdkStartListener;
import com.dornevan.ads.SharedState;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.sun.net.httpserver.HttpServer;
import com.zalratra.ads.NativeLoadCallback;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManager2Test {

	/**
	 * Every code the callback gets, in order of arrival.
	 */
	private final List<Integer> codes = new ArrayList<>();
	private final AdCallback callback = RunSupport.collect(codes);

	/** The GDT start creates the manager, which takes the global settings from the config server. */
	@Test
	public void theSdkStartFetchesTheGlobalSettings() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Every key answers 2, so each setting read from the config comes out as 2, as the asserts
		// check.
		HttpServer server = RunSupport.configServer(app, 200, "{\"\":2}");
		// Registered before the activity is built, so the tracker sees that activity from its
		// creation.
		app.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
		Robolectric.buildActivity(Activity.class).setup();
		// Cleared so that onStartSuccess must create a new manager instead of reusing one from an
		// earlier test.
		AdManager2.instance = null;
		new SdkStartListener("key").onStartSuccess();
		AdManager2 manager = AdManager2.instance;
		// The fetch runs off the main thread. The loop polls up to 500 rounds of 10 ms, idling the
		// looper so the posted result applies, until the exposure cache leaves 0.
		for (int i = 0; i < 500 && manager.exposureCache.value == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// stop(0) closes the server without waiting for open exchanges.
		server.stop(0);
		assertTrue(SharedState.enabled);
		assertEquals(2, manager.exposureCache.value);
		assertEquals(2, manager.clickCache.value);
		assertEquals("2", manager.jsConfig);
	}

	/** An answer with ads off (or one whose positions give no entry, or one that is not JSON) preloads nothing and answers 3. */
	@Test
	public void aConfigWithAdsOffAnswersFailed() throws Exception {
		HttpServer server = RunSupport.configServer(RuntimeEnvironment.getApplication(), 200, "{\"\":0}");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The server answers 0 for every key, which the callback treats as ads off.
		AdManager2.getInstance().preloadAd(activity, AdManager2.PRELOAD_CONFIG, callback);
		for (int i = 0; i < 500 && codes.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		server.stop(0);
		assertEquals(List.of(3), codes);
		// Neither AdManager cache gained an entry, so nothing was preloaded.
		assertEquals(0, AdManager.getInstance().nativeCache.size() + AdManager.getInstance().splashCache.size());
		// A non-JSON body handed straight to the config callback also gives 3, without a server.
		new AdConfigCallback2(AdManager2.getInstance(), callback, AdManager2.PRELOAD_CONFIG, activity).onResult("off");
		assertEquals(List.of(3, 3), codes);
	}

	/** A loaded native ad becomes a banner in the container: shown, clicked, closed. */
	@Test
	public void aNativeBannerIsShownClickedAndClosed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		activity.setContentView(container);
		AdManager2 manager = AdManager2.getInstance();
		NativeAdLoader loader = new NativeAdLoader();
		loader.adPositionId = "pos";
		// onADLoaded runs synchronously, so the banner is in the container and set as the
		// manager's bannerContainer right away.
		loader.callback = new NativeLoadCallback(manager, activity, "banner", callback, container);
		loader.onADLoaded(Collections.singletonList(new NativeUnifiedADData("pos")));
		NativeAdLayout banner = (NativeAdLayout) container.getChildAt(0);
		assertSame(banner, manager.bannerContainer);
		// Runs the posted show work before the click.
		shadowOf(Looper.getMainLooper()).idle();
		banner.getClickableViews().get(0).performClick();
		assertEquals(Integer.valueOf(1), manager.exposureCache.counts.get("pos"));
		// The last child acts as the close control. Clicking it empties the container and clears
		// the manager's native ad.
		banner.getChildAt(banner.getChildCount() - 1).performClick();
		assertEquals(List.of(1, 4, 2), codes);
		assertEquals(0, container.getChildCount());
		assertNull(manager.nativeAd);
	}

	@Test
	public void theSkipOverlayRemovesItselfAfterFifteenSeconds() {
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		parent.addView(new SkipOverlayView(parent.getContext()));
		// At 14999 ms the overlay is still attached. The next millisecond reaches 15 s and it
		// removes itself from the parent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14999));
		assertEquals(1, parent.getChildCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(0, parent.getChildCount());
	}
}
