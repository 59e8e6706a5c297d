/*
 * Runs the whole app under Robolectric and prints what happens instead of asserting. It opens the
 * launcher activity from the manifest, then the GameActivity that RunSupport.awaitStarted returns,
 * then the next started activity, and idles 5 s of main looper time. It then sends a touch,
 * ShowRewardAd and the back key, and prints view trees, AdReporter log lines, and the state of
 * UnityPlayer, Helper and MiCommplatform.
 */
package com.game.BallBlast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.math.test.Helper;
import com.minomex.ads.AdReporter;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README): runs the app as Android would, from the manifest's Application
 * and launcher through consent to the game screen, and prints each screen and what the stand-ins got.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        System.out.println("Application: " + app.getClass().getName());
        // The package manager resolves the launcher activity declared in the manifest.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = open(launcher);
        Activity game = open(RunSupport.awaitStarted(app));
        Activity splash = open(shadowOf(app).getNextStartedActivity());
        // Idling 5 s of looper time runs the delayed posts, so the splash and start screens can
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("splash ad finished: " + splash.isFinishing() + ", start screen finished: " + start.isFinishing());
        print("Game screen after the splashes", game);

        // An ACTION_UP touch is what GameActivityTest shows to bring an interstitial.
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdReporter.TAG)) {
            System.out.println("reported (splash, then the touch's interstitial): " + item.msg);
        }
        // ShowRewardAd throws NullPointerException in Loading. Catching it and printing the top
        // frame lets the run go on to the back key.
        try {
            ((GameActivity) game).ShowRewardAd();
        } catch (NullPointerException e) {
            System.out.println("ShowRewardAd stops in Loading: " + e.getStackTrace()[0]);
        }
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("back key: game finishing=" + game.isFinishing() + ", started " + shadowOf(app).getNextStartedActivity());
        // The cast works only because the game activity is a UnityPlayerActivity; the cast gives
        // access to mUnityPlayer.
        UnityPlayer player = ((UnityPlayerActivity) game).mUnityPlayer;
        System.out.println("UnityPlayer: paused=" + player.paused + " focused=" + player.windowFocused + " events=" + player.injectedEvents.size());
        System.out.println("Helper: " + Helper.lastADCallback + ", game center: agreed=" + MiCommplatform.getInstance().userAgreed + " app=" + MiCommplatform.getInstance().appInfo);
    }

    /**
     * The intent must name an explicit component, because the class to build is loaded from it
     * with Class.forName. An intent without a component would throw NullPointerException here.
     */
    private Activity open(Intent intent) throws Exception {
        System.out.println("started: " + intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        print(type.getSimpleName(), activity);
        return activity;
    }

    private static void print(String title, Activity activity) {
        System.out.println("== " + title);
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Prints the tree depth first, adding two spaces of indent per level. TextView text is quoted,
     * and any view that is not VISIBLE, whether INVISIBLE or GONE, is marked hidden.
     */
    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
