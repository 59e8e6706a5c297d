/*
 * Drives the house ad views of AdManager inside a Robolectric activity and collects every
 * AdCallback code, in order, through RunSupport.collect. Each test builds an AdBannerView or
 * NativeAdView with an AdEventAdapter listener, puts it in a FrameLayout container and acts on it.
 * The assertions then read the code list, the container's child count and AdManager's bannerView
 * and adView fields. Traced from the asserts: a failed load gives 3, an X gives 2, an opened link
 * gives 4 and removes the view, and a link that cannot be started gives 1.
 */
package com.dornevan.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.gs.mi.AdCallback;
import com.game.BallBlast.RunSupport;
import com.minomex.ads.AdBannerView;
import com.minomex.ads.NativeAdView;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HouseAdTest {

    /**
     * JUnit creates a new instance for each test method, so every test starts with an empty list,
     * a new activity, an empty container and its own AdManager.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final AdCallback callback = RunSupport.collect(codes);
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private final AdManager manager = new AdManager();

    /** The config turns the banner on and names its JSON; the hidden background colour ("") stops the banner there: failed. */
    @Test
    public void aBannerFromTheConfigStopsAtItsHiddenColour() throws Exception {
        // configServer serves a 200 answer with this JSON body as the config that loadBanner
        // reads.
        HttpServer server = RunSupport.configServer(activity.getApplication(), 200, "{\"\":\"7\"}");
        manager.loadBanner(activity, "banner", container, callback);
        // Polls up to 500 times at 10 ms, about 5 s, idling the main looper on each round so that
        // posted callbacks run. The loop stops as soon as a code arrives.
        for (int i = 0; i < 500 && codes.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        // A single 3 means the load failed and no other event was reported.
        assertEquals(List.of(3), codes);
        // The banner view was still created and given its AdEventAdapter, but neither the banner
        // nor the container holds any child.
        AdBannerView banner = (AdBannerView) manager.bannerView;
        assertTrue(banner.listener instanceof AdEventAdapter);
        assertEquals(0, banner.getChildCount() + container.getChildCount());
    }

    /** Past the colour: a banner's X closes it, a banner's click opens its link and takes it away, a card's X closes the card. */
    @Test
    public void theXClosesAndTheClickOpensTheLink() {
        AdBannerView closed = banner();
        // addCloseButton puts the X at child 0. Clicking it reports 2 and takes the banner out of
        // the container.
        closed.addCloseButton(closed);
        closed.getChildAt(0).performClick();
        assertEquals(List.of(2), codes);
        assertEquals(0, container.getChildCount());

        AdBannerView clicked = banner();
        clicked.landingUrl = "https://ad.example/page";
        // The task runs directly on the test thread. It starts an ACTION_VIEW activity for
        // landingUrl, adds 4 to the codes and removes the banner.
        new IntentTask(clicked).run();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://ad.example/page", opened.getDataString());
        assertEquals(0, container.getChildCount());

        NativeAdView card = new NativeAdView(activity);
        card.listener = new AdEventAdapter(manager, (Context) activity, "card", "", "", callback);
        manager.adView = card;
        container.addView(card);
        // Closing the card adds a 2 after the banner codes and clears manager.adView.
        new CloseClickListener(card).onClick(card);
        assertEquals(List.of(2, 4, 2), codes);
        assertEquals(0, container.getChildCount());
        assertNull(manager.adView);
    }

    /**
     * A banner of HTML shows; a link in its page goes out through an Intent, counts as the click and
     * takes the banner away. A link that no app opens leaves the banner where it is, unclicked.
     */
    @Test
    public void aLinkInTheBannersPageGoesOutThroughAnIntent() {
        AdBannerView banner = banner();
        banner.content = "<a href='https://ad.example/'>ad</a>";
        // With content set, buildLayout puts a LinearLayout at child 0, and the first child of
        // that layout is the WebView that shows the HTML.
        banner.buildLayout(activity);
        WebView page = (WebView) ((LinearLayout) banner.getChildAt(0)).getChildAt(0);
        // With checkActivities(true), the shadow application throws when no activity resolves an
        // Intent. The link therefore cannot be started: 1 is reported and the banner stays.
        shadowOf(activity.getApplication()).checkActivities(true);
        // shouldOverrideUrlLoading returns true in both cases, so the WebView never loads the link
        // itself.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://ad.example/"));
        assertEquals(List.of(1), codes);
        assertEquals(1, container.getChildCount());

        // Without the check the start succeeds, so the Intent carries the link, 4 follows and the
        // container empties.
        shadowOf(activity.getApplication()).checkActivities(false);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://ad.example/"));
        assertEquals("https://ad.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(List.of(1, 4), codes);
        assertEquals(0, container.getChildCount());
    }

    /** The banner as AdManager.showBanner puts it in its container, with the fields bindData reads. */
    private AdBannerView banner() {
        // Each call replaces manager.bannerView, so the manager acts on the banner built most
        // recently.
        AdBannerView banner = new AdBannerView(activity);
        banner.title = "Ad";
        banner.listener = new AdEventAdapter(manager, activity, "banner", "", "", callback);
        manager.bannerView = banner;
        container.addView(banner);
        return banner;
    }
}
