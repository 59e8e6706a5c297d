/*
 * Checks GameActivity and the ad flow around it. The activity hosts UnityPlayer and forwards input
 * and lifecycle to it, reward ads answer the game through MyAdCallback, interstitials show up as
 * AdReporter log lines, and the back key acts differently before and after privacy consent. Each
 * test starts after RunSupport.reset with a fully set up GameActivity and discards the splash ad
 * intent that the activity starts.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.android.mi.Constans;
import com.android.mi.StartActivity;
import com.minomex.ads.AdReporter;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<GameActivity> controller;
    private GameActivity game;

    @Before
    public void openTheGame() {
        // Reset runs before the activity is built, so that the activity starts from RunSupport's
        // initial state.
        RunSupport.reset();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
        // Taking the splash intent off the queue means later getNextStartedActivity calls see only
        // what the test itself triggers.
        shadowOf(app).getNextStartedActivity(); // the splash ad
    }

    /** The ad events AdReporter reported, as "code unit=id". */
    private static List<String> adEvents() {
        // Idling first lets posted reports reach the log. Each message is cut before " slot=", so
        // "3 unit=null slot=x" becomes "3 unit=null". A message without " slot=" makes substring
        // throw.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(AdReporter.TAG).stream().map(l -> l.msg.substring(0, l.msg.indexOf(" slot="))).collect(Collectors.toList());
    }

    @Test
    public void theGameScreenHostsUnityAndForwardsItsLifeToIt() {
        UnityPlayer player = game.mUnityPlayer;
        assertSame(player, ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0));
        assertSame(game, UnityPlayer.currentActivity);
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // One touch and one key press give two injected events.
        assertEquals(2, player.injectedEvents.size());
        controller.pause();
        assertTrue(player.paused);
        controller.resume();
        assertFalse(player.paused);
        // The controller needs pause and stop before destroy, which must reach the player.
        controller.pause().stop().destroy();
        assertTrue(player.destroyed);
    }

    @Test
    public void aRewardVideoStopsAtTheLoadingOverlayWhoseHiddenClassNameIsEmpty() {
        try {
            // The call throws from Loading before any answer reaches Helper, so lastADCallback
            // keeps -1.
            game.ShowRewardAd();
            fail();
        } catch (NullPointerException e) {
            assertEquals(Loading.class.getName(), e.getStackTrace()[0].getClassName());
        }
        assertEquals(-1, com.math.test.Helper.lastADCallback);
    }

    /** A reward answer as the game gets it: 1 on success, 0 on failure, added to the list. */
    private static MyAdCallback giveTo(final List<Integer> given) {
        return new MyAdCallback() {
            @Override
            public void onSuccess() {
                given.add(1);
            }

            @Override
            public void onFailed() {
                given.add(0);
            }
        };
    }

    @Test
    public void theRewardAfterTheOverlayAnswersSuccessOrFailure() {
        List<Integer> given = new ArrayList<>();
        MyAdCallback callback = giveTo(given);
        // The first reward succeeds and gives 1. With the reward position id set to null, the
        // second fails and gives 0. Idling after each call lets its posted answer arrive before
        // the next call.
        GameSdk.showRewardAd(game, callback);
        shadowOf(Looper.getMainLooper()).idle();
        Constans.DEFAULT_RewardVideo_POSITION_ID = null;
        GameSdk.showRewardAd(game, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 0), given);
    }

    @Test
    public void aRewardVideoClosedBeforeItsRewardGivesTheGame0AndTheNextRewardedOne1() {
        List<Integer> given = new ArrayList<>();
        MyAdCallback callback = giveTo(given);
        // Only the next video closes before its reward, so the answers are 0 and then 1.
        MMRewardVideoAd.closeNextBeforeReward();
        GameSdk.showRewardAd(game, callback);
        shadowOf(Looper.getMainLooper()).idle();
        GameSdk.showRewardAd(game, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0, 1), given);
    }

    @Test
    public void interstitialsComeOnRequestFromTheSupplyPositionOnFailureAndOnTouchesAtMostEvery80s() {
        Constans.DEFAULT_INTERSTIAL_POSITION_ID = null;
        game.showInterstitial();
        // The first event carries the null unit and the next three an empty unit. After the
        // failure, the interstitial is therefore tried again with an empty unit id.
        assertEquals(List.of("3 unit=null", "1 unit=", "5 unit=", "2 unit="), adEvents());
        // Clearing the log means that the counts below cover only the touches.
        ShadowLog.clear();
        Constans.DEFAULT_INTERSTIAL_POSITION_ID = "";
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);
        // The first touch brings 3 events. A touch 79 s later adds none, and one at 80 s adds 3
        // more, giving 6, so touch interstitials are at least 80 s apart.
        game.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(79));
        game.dispatchTouchEvent(up);
        assertEquals(3, adEvents().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        game.dispatchTouchEvent(up);
        assertEquals(6, adEvents().size());
    }

    @Test
    public void theBackKeyQuitsThroughMiAdManagerAndStaysAliveOnceConsentIsGiven() {
        // Without consent, the back key finishes the game.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());

        GameActivity other = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowOf(app).getNextStartedActivity();
        // Once the static consent callback has fired, the back key does not finish the game. It
        // starts an Intent with an empty action and moves the task to the back.
        StartActivity.sUserAgreedPrivacyCallback.userAgreed();
        other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(other.isFinishing());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("", home.getAction());
        assertTrue(shadowOf(other).isTaskMovedToBack());
    }
}
