/*
 * Runs AdReporter end to end against a local config server whose handler records each requested
 * path and answers with scripted bodies. Each placement call fetches its config on another thread.
 * It then picks entries from the reporter's positions cache and loads the ad type each entry
 * names, answering codes through the collecting callback. load seeds that cache and waits for a
 * new request plus a code. Install reports are read from the log. Each test starts from reset
 * state and stops its server afterwards.
 */
package com.minomex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.android.gs.mi.AdCallback;
import com.dornevan.ads.TemplateAdHolder;
import com.game.BallBlast.RunSupport;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdReporterTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final AdReporter reporter = AdReporter.Holder.INSTANCE;
	private final List<Integer> codes = new ArrayList<>();
	private final AdCallback callback = RunSupport.collect(codes);
	/**
	 * Synchronized because the server's handler threads add to it while the test thread reads its
	 * size.
	 */
	private final List<String> asked = Collections.synchronizedList(new ArrayList<>());
	private Activity activity;
	private FrameLayout container;
	private HttpServer server;

	@Before
	public void setUp() {
		RunSupport.reset();
		// allTypes and the cache entries live on the shared singleton, so every test sets them
		// back here.
		reporter.allTypes = false;
		reporter.configCache.entries.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		container = new FrameLayout(activity);
	}

	@After
	public void stopServer() {
		// Tests that never call serve leave the server null.
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * Each placement's config reaches its callback. Every key is hidden, so each field reads the one
	 * value "1"; the positions list "1" is cut by a hidden (emptied) separator into single characters,
	 * so no entry has a type: each answers 3 and loads nothing.
	 */
	@Test
	public void eachPlacementsConfigStopsWithoutAnEntry() throws Exception {
		serve("{\"\":1}");
		reporter.showAd(activity, "reward", "", callback);
		reporter.showSplashAd(activity, "splash", "", callback);
		reporter.showContainerAd(activity, "banner", "", container, callback);
		reporter.showFeedAd(activity, "feed", container, callback);
		reporter.showExpressAd(activity, "express", "", 300, 100, 0, callback);
		reporter.preloadAd(activity, "preload", "");
		// Five placements take a callback, but six configs are requested, because preloadAd
		// fetches too without answering a code.
		await(() -> codes.size() == 5 && asked.size() == 6);
		assertEquals(List.of(3, 3, 3, 3, 3), codes);
		// No entry loaded, so nothing was added to the container.
		assertEquals(0, container.getChildCount());
	}

	/** With an entry in the positions cache (as a list cut by the real separators would give), each family loads its ad type. */
	@Test
	public void eachFamilyLoadsTheTypeOfItsEntry() throws Exception {
		serve("{\"\":1}");
		// Type 3 in a full-screen placement answers 1, 5, 6 and 2, in that order.
		assertEquals(List.of(1, 5, 6, 2), load(3, () -> reporter.showAd(activity, "reward", "", callback)));
		assertEquals(List.of(1), load(4, () -> reporter.showSplashAd(activity, "splash", "", callback)));
		// The splash answers 1 on load. Five more seconds of looper time bring its 2 into the same
		// list, since load returns the live codes list.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(List.of(1, 2), codes);
		assertEquals(List.of(1), load(0, () -> reporter.showContainerAd(activity, "banner", "", container, callback)));
		assertEquals(List.of(1), load(8, () -> reporter.showFeedAd(activity, "feed", container, callback)));
		// The banner and the feed each added one view to the container.
		assertEquals(2, container.getChildCount());
		// Full screen, the feed goes into a FeedAdView, which stops at the window service's hidden (empty) name.
		assertEquals(List.of(3), load(8, () -> reporter.showAd(activity, "feed", "", callback)));
		// Type 91 in the express placement answers 1.
		assertEquals(List.of(1), load(91, () -> reporter.showExpressAd(activity, "express", "", 300, 100, 0, callback)));
	}

	/** Without "all types" a container placement strips the full-screen types; with it, the reward entry loads. */
	@Test
	public void theAllTypesFlagStripsTypes() throws Exception {
		serve("{\"\":1}");
		// Without the flag, the container placement answers 3 for a type-3 entry. With it, the
		// same entry loads as in the full-screen case.
		assertEquals(List.of(3), load(3, () -> reporter.showContainerAd(activity, "banner", "", container, callback)));
		reporter.allTypes = true;
		assertEquals(List.of(1, 5, 6, 2), load(3, () -> reporter.showContainerAd(activity, "banner", "", container, callback)));
	}

	/**
	 * With "all types", a multi-template entry puts a draggable popup at the bottom of the window; with
	 * the app in front (AppUtils.isAppVisible) the templates go to the layers over the window.
	 */
	@Test
	public void aMultiTemplateEntryFloatsAtTheBottom() throws Exception {
		serve("{\"\":1}");
		reporter.allTypes = true;
		// A type-8 entry with repeatLimit 2, for a full-screen placement. The test waits for two
		// codes.
		AdConfigCache.ConfigEntry entry = new AdConfigCache.ConfigEntry("slot", 8);
		entry.repeatLimit = 2;
		reporter.configCache.entries.add(entry);
		reporter.showAd(activity, "template", "", callback);
		await(() -> codes.size() == 2);
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing() && popup.getContentView() instanceof DraggableFrameLayout);
		assertEquals(List.of(1, 1), codes);
		assertEquals(1, ((ViewGroup) reporter.topContainer).getChildCount() + ((ViewGroup) reporter.bottomContainer).getChildCount() - 1);
	}

	/**
	 * An answer without positions for the placement AdLoadCallback retries (its name is hidden: empty)
	 * asks again. The throttle's key is hidden too, and ThrottleGate lets empty keys through, so each
	 * such answer asks again at once, until the config fails.
	 */
	@Test
	public void anAnswerWithoutPositionsIsRetriedUntilTheConfigFails() throws Exception {
		// The bodies in turn are two empty JSON objects, then an empty body, which serve answers
		// with 404.
		serve("{}", "{}", "");
		reporter.retryLoad(activity, callback, "", 0L);
		await(() -> !codes.isEmpty());
		assertEquals(List.of(3), codes);
		// Three requests, all for the empty path, come before the failing third answer ends the
		// retries with 3.
		assertEquals(List.of("", "", ""), asked);
	}

	@Test
	public void heavierAdsComeFirst() {
		// Each comparator must put the heavier ad first. Here the feed weighing 5 must come before
		// the one weighing 1, as read back through its title.
		List<MMFeedAd> feeds = new ArrayList<>(Arrays.asList(new MMFeedAd("1") {
			public String getWeight() { return "1"; }
		}, new MMFeedAd("5") {
			public String getWeight() { return "5"; }
		}));
		Collections.sort(feeds, new FeedAdWeightComparator());
		assertEquals("5", feeds.get(0).getTitle());
		List<MMFullScreenInterstitialAd> interstitials = new ArrayList<>(Arrays.asList(new MMFullScreenInterstitialAd("1"), new MMFullScreenInterstitialAd("2") {
			public String getWeight() { return "2"; }
		}));
		Collections.sort(interstitials, new WeightComparator());
		assertEquals("2", interstitials.get(0).getWeight());
		MMRewardVideoAd heavyReward = new MMRewardVideoAd("3") {
			public String getWeight() { return "3"; }
		};
		List<Map.Entry<String, List<MMRewardVideoAd>>> rewards = new ArrayList<>(Arrays.asList(
				new AbstractMap.SimpleEntry<>("a", List.of(new MMRewardVideoAd("a"))), new AbstractMap.SimpleEntry<>("b", List.of(heavyReward))));
		// WeightComparator3 orders map entries by the weight of the ads in their lists, and key b
		// holds the ad weighing 3.
		Collections.sort(rewards, new WeightComparator3());
		assertEquals("b", rewards.get(0).getKey());
		TemplateAdHolder heavyTemplate = new TemplateAdHolder(List.of(new MMTemplateAd("t", container) {
			public String getWeight() { return "9"; }
		}));
		List<Map.Entry<Integer, List<TemplateAdHolder>>> templates = new ArrayList<>(Arrays.asList(
				new AbstractMap.SimpleEntry<>(0, List.of(new TemplateAdHolder(List.of(new MMTemplateAd("t", container))))),
				new AbstractMap.SimpleEntry<>(1, List.of(heavyTemplate))));
		// EntryTimeComparator must put key 1 first, whose holder carries the template weighing 9.
		Collections.sort(templates, new EntryTimeComparator());
		assertEquals(Integer.valueOf(1), templates.get(0).getKey());
	}

	/**
	 * A click on an ad for an app follows its install. The receiver's actions are hidden (empty), and
	 * it drops a broadcast without an action, so only its timeout check reports the install (10).
	 */
	@Test
	public void anInstalledPromotedAppIsReportedAtTheClicksTimeout() {
		// As the 9999 and 1 ms steps below show, the install check runs once 10000 ms have passed
		// after the click.
		reporter.reportClick(activity, "slot", "", "com.promo", "key", "", 10000);
		PackageInfo promo = new PackageInfo();
		promo.packageName = "com.promo";
		shadowOf(app.getPackageManager()).installPackage(promo);
		app.sendBroadcast(new Intent(""));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9999));
		assertTrue(installReports().isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		// The report begins with 10 and names the unit and the slot. installReports cuts off
		// everything from " event=" on.
		assertEquals(List.of("10 unit=slot slot=key"), installReports());
	}

	private static List<String> installReports() {
		List<String> reports = new ArrayList<>();
		// Only log lines mentioning the promoted package count, and each is cut before " event=",
		// so the rest of the line stays out of the comparison.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdReporter.TAG)) {
			if (item.msg.contains("com.promo")) {
				reports.add(item.msg.substring(0, item.msg.indexOf(" event=")));
			}
		}
		return reports;
	}

	/** Puts one entry of the type in the default positions cache, lets the placement ask for its config and gives the codes answered. */
	private List<Integer> load(int type, Runnable ask) throws Exception {
		// Clearing the codes and the cache before seeding means each call sees exactly one entry,
		// of the given type.
		codes.clear();
		reporter.configCache.entries.clear();
		reporter.configCache.entries.add(new AdConfigCache.ConfigEntry("slot", type));
		// The number of requests so far. The wait needs a new request as well as a code, so it
		// cannot end on an earlier fetch.
		int answers = asked.size();
		ask.run();
		await(() -> asked.size() > answers && !codes.isEmpty());
		// This is the live list, so answers that come later keep appending to it.
		return codes;
	}

	/** Lets the config threads and the main looper run until the condition holds (5 s at most). */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of 10 ms, ending as soon as the condition holds. On timeout it just
		// returns and leaves the asserts to fail.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A last idle runs main-thread work that was posted after the condition became true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A config server giving the bodies in turn (the last one after that; "" fails), keeping the names asked for. */
	private void serve(String... bodies) throws Exception {
		server = RunSupport.configServer(app, exchange -> {
			String body;
			synchronized (asked) {
				asked.add(exchange.getRequestURI().getPath().substring(1));
				// Request n gets body n, clamped to the last body. Adding the path and reading the
				// body under one lock stops two concurrent requests from getting the same index.
				body = bodies[Math.min(asked.size(), bodies.length) - 1];
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// An empty body gives 404 with length -1, which for HttpServer means no response body.
			// Any other body gives 200 with its exact byte length.
			exchange.sendResponseHeaders(body.isEmpty() ? 404 : 200, body.isEmpty() ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
	}
}
