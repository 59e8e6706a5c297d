/*
 * Hosts the Unity game view as the activity's whole content and forwards lifecycle, focus,
 * configuration, memory and input events to the UnityPlayer built in onCreate. Background music,
 * fetched as a shared instance, is paused, resumed and ended together with the player, and it
 * starts when the splash reports it is hidden. Back-key presses go to AD_QuitGame instead of the
 * player, and AD_QuitGame finishes the activity only on a second press within two seconds. onStart
 * and onStop call player methods that onCreate finds by name through reflection, and fall back to
 * resume and pause when those methods were not found.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.mi.MiActivity;
import com.game.dqpmhcr.cn.huawei.StringFog;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class UnityPlayerActivity extends MiActivity implements SplashScreen.SplashListener,IUnityPlayerLifecycleEvents {
    public UnityPlayer mUnityPlayer;
    /**
     * Elapsed-realtime timestamp of the press that armed the exit; it stays 0 until the first back
     * press.
     */
    private long exitTime = 0;
    /**
     * Set in onCreate from the player's declared methods; either one stays null when no method
     * name matches.
     */
    private Method startMethod,stopMethod;
    public void AD_QuitGame() {
        try {
            // Both the toast and finish touch the UI, so the check is posted to the UI thread; any
            // throwable is dropped.
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    if(doubleClickExit(UnityPlayerActivity.this)) {
                        UnityPlayerActivity.this.finish();
                    } else {
                        // A first press, or a press after the two-second window, shows this hint
                        // and leaves the game running.
                        Toast.makeText(UnityPlayerActivity.this, StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch(Throwable ignore) {
        }
    }
    public String updateUnityCommandLineArguments(String cmdLine)
    {
        // Returns its argument as is, so onCreate writes back the same value it read.
        return cmdLine;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Multi-key events always go to the player, before the back-key check.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            // Back-key down events trigger the quit check and are not passed on; back-key up
            // events fall through to super.
            AD_QuitGame();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    public void onUnityPlayerUnloaded() {
        // The task is sent to the background rather than finished when the player unloads.
        moveTaskToBack(true);
    }

    public void onUnityPlayerQuitted() {
    }

    // The Unity splash is over: the game's music starts.
    public void onSplashHide() {
        BackgroundMusic.getInstance(this).play();
    }


    private boolean doubleClickExit(Activity activity) {
        // Example: a press at 10,000 ms stores that time and returns false; a press at 11,500 ms
        // gives 1,500, which is not over 2,000, so it returns true; a press at 12,500 ms would
        // instead store a new time.
        if((SystemClock.elapsedRealtime() - this.exitTime) > 2000) {//两次按下时间间隔大于2秒则不退出
            //将系统当前的时间赋值给exitTime
            this.exitTime = SystemClock.elapsedRealtime();
            return false;
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs the double-press check after the default back handling.
        AD_QuitGame();
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        // A window feature has to be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getWindow().setFormat(PixelFormat.RGBX_8888);

        String cmdLine=updateUnityCommandLineArguments(getIntent().getStringExtra(StringFog.decrypt(new byte[]{}, new byte[]{})));
        // The possibly-changed value is stored back on the intent before the player is
        // constructed.
        getIntent().putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}),cmdLine);
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // SplashScreen
        SplashScreen.attach(this).setSplashListener(this);
        // Look up the player's start/stop methods by name for use in onStart/onStop
        for(Method method:UnityPlayer.class.getDeclaredMethods()) {
            if (method.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                startMethod = method;
            } else if (method.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                stopMethod = method;
            }
            // Stops scanning once both methods are found; if either is never found, onStart and
            // onStop use their fallbacks.
            if(startMethod != null && stopMethod != null) break;
        }
    }

    @Override public void onNewIntent(Intent intent)
    {
        // Makes later getIntent calls return the newest intent instead of the launching one.
        setIntent(intent);
    }

    @Override public void onPause()
    {
        // Music is paused first, so audio stops along with the game.
        BackgroundMusic.getInstance(this).pauseBackgroundMusic();
        mUnityPlayer.pause();
        super.onPause();
    }

    @Override public void onResume()
    {
        BackgroundMusic.getInstance(this).resumeBackgroundMusic();
        mUnityPlayer.resume();
        super.onResume();
    }

    @Override public void onDestroy ()
    {
        BackgroundMusic.getInstance(this).end();
        mUnityPlayer.destroy();

        super.onDestroy();
    }

    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Lower trim levels are ignored; only RUNNING_CRITICAL asks the player to free memory.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override public void onStart()
    {
        if(startMethod != null) {
            try {
                // If this invocation throws, the error is dropped and there is no fallback to
                // resume.
                startMethod.invoke(mUnityPlayer);
            } catch (Throwable ignore) {
            }
        } else {
            mUnityPlayer.resume();
        }
        super.onStart();
    }

    @Override public void onStop()
    {
        if(stopMethod != null) {
            try {
                stopMethod.invoke(mUnityPlayer);
            } catch (Throwable ignore) {
            }
        } else {
            mUnityPlayer.pause();
        }
        super.onStop();
    }

    public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    public void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        mUnityPlayer.configurationChanged(configuration);
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // The back key uses the Activity's default handling here; every other key goes to the
        // player.
        if (keyCode == KeyEvent.KEYCODE_BACK) return super.onKeyUp(keyCode, event);
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent.getAction() != null) {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
        } else {
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
        }
        // Both branches end by passing the intent unchanged to the platform's startActivity.
        super.startActivity(intent);
    }

}
