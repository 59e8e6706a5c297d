/*
 * Robolectric tests of StartActivity against a local config server from RunSupport. A failing
 * config lets the start open GameActivity and finish after recording consent, while a config
 * asking for privacy texts keeps the start waiting. RunSupport.reset clears the shared state
 * before each test, and the server is stopped after each.
 */
package com.android.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dornevan.ads.RuntimeCheck;
import com.game.BallBlast.GameActivity;
import com.game.BallBlast.RunSupport;
import com.game.privacy.PrivacyManager;
import com.minomex.ads.AdReporter;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @Before
    public void clean() {
        RunSupport.reset();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void withoutTheConfigTheStartGrantsConsentOnceAndOpensTheGame() throws Exception {
        // Status 500 with an empty body, so the base config request fails.
        server = RunSupport.configServer(app, 500, "");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = RunSupport.awaitStarted(app);
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        // Consent ends up recorded in RuntimeCheck, the Mi platform and AdReporter, but not in
        // PrivacyManager.
        assertTrue(RuntimeCheck.isPrivacyAccepted());
        assertTrue(MiCommplatform.getInstance().userAgreed);
        assertTrue(AdReporter.Holder.INSTANCE.privacyShown);
        assertFalse(PrivacyManager.getInstance().isUserAgreed(app));

        // A second start opens the game again; the consent work does not run twice.
        RuntimeCheck.privacyAccepted = false;
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(GameActivity.class.getName(), RunSupport.awaitStarted(app).getComponent().getClassName());
        // The flag cleared above stays false, which shows the consent step ran only on the first
        // start.
        assertFalse(RuntimeCheck.isPrivacyAccepted());

        // Starts at -2 so the assertion can tell whether the login callback ran and what code it
        // gave.
        final int[] login = {-2};
        MiAdManager.getInstance().login(start, (code, account) -> login[0] = code);
        // Runs the pending main-looper tasks so the login callback is delivered before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, login[0]);
    }

    @Test
    public void aConfigWithPrivacyTextsKeepsTheStartWaitingOnThePrivacyDialog() throws Exception {
        // Every hidden key is "", so the server's one value answers them all: 0 asks for the privacy texts.
        server = RunSupport.configServer(app, 200, "{\"\":0}");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // awaitStarted answers null when no activity was started.
        assertNull(RunSupport.awaitStarted(app));
        assertFalse(start.isFinishing());
        assertFalse(RuntimeCheck.isPrivacyAccepted());
        assertFalse(PrivacyManager.getInstance().isUserAgreed(app));
        // enabled being true shows that the base config answered as available even though the
        // start is blocked.
        assertTrue(RuntimeCheck.enabled);
        // PrivacyPopup stops at its emptied colour: no dialog shows, so nothing can be agreed or refused.
        assertNull(com.dornevan.ads.PrivacyPopup.getInstance().overlayLayout.getParent());
    }
}
