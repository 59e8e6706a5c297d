/*
 * Tests how the splash screen started by the game comes to an end. Once its ad ends within 5 s of
 * looper time it finishes. If it ends while paused, the finish waits until resume. With no splash
 * position it finishes at once. Before each test the game is built to capture the splash intent,
 * and SplashHorActivity is then run from that intent.
 */
package com.mi.mobilead.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.mi.Constans;
import com.game.BallBlast.GameActivity;
import com.game.BallBlast.RunSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashHorActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Intent splash;

    @Before
    public void openTheGame() {
        // Reset runs before the game is built, so flags left by an earlier test in the sandbox
        // don't change what it starts.
        RunSupport.reset();
        Robolectric.buildActivity(GameActivity.class).setup();
        splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashHorActivity.class.getName(), splash.getComponent().getClassName());
    }

    @Test
    public void theSplashAdGoesBackToTheGameWhenItEnds() {
        SplashHorActivity screen = Robolectric.buildActivity(SplashHorActivity.class, splash).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // After one looper pass the container holds exactly one view and the screen is still open.
        assertEquals(1, container.getChildCount());
        assertFalse(screen.isFinishing());
        // The screen must be finishing once 5 s of looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEndWhileAwayWaitsUntilTheScreenIsBack() {
        ActivityController<SplashHorActivity> controller = Robolectric.buildActivity(SplashHorActivity.class, splash).setup().pause();
        // Paused across the same 5 s, the screen stays open. The resume alone brings the finish,
        // with no further idling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(controller.get().isFinishing());
        controller.resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aFailedSplashGoesBackAtOnce() {
        // With no splash position id the splash fails, and one looper pass is enough for the
        // screen to finish.
        Constans.SPLASH_POSITION_ID = null;
        SplashHorActivity screen = Robolectric.buildActivity(SplashHorActivity.class, splash).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
