/*
 * Shows the Xiaomi splash ad in a full-screen container and finishes once it ends. canJump gates
 * that finish: onPause clears it and onResume sets it, so an end that arrives while the screen is
 * away waits until onResume. splashState records showing (1) or returned (2) for other code.
 */
package com.mi.mobilead.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.android.mi.Constans;
import com.dornevan.ads.SplashAdListener;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/**
 * The splash-ad screen: shows the Xiaomi splash at the splash position and goes back to the game
 * when it ends; while the screen is away, the end waits until it is back.
 */
public class SplashHorActivity extends Activity {
    /** 1 while a splash screen is showing, 2 once it has gone back to the game. */
    public static int splashState;

    public boolean canJump;

    public static void setCanJump(SplashHorActivity activity, boolean canJump) {
        activity.canJump = canJump;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashState = 1;
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        MMAdConfig config = new MMAdConfig();
        config.setSplashContainer(container);
        new MMAdSplash(this, Constans.SPLASH_POSITION_ID).load(config, new SplashAdListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After onPause cleared it, only a setCanJump call made while the screen was away makes
        // this true, and the postponed finish then runs here.
        if (canJump) {
            jumpToMain();
        }
        // The screen is visible from here on, so an end can finish it at once.
        canJump = true;
    }

    public void jumpToMain() {
        splashState = 2;
        finish();
    }
}
