package com.android.mi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dornevan.ads.AppUtils;
import com.dornevan.ads.InitListener;
import com.dornevan.ads.LoginTaskRunnable;
import com.dornevan.ads.RuntimeCheck;
import com.dornevan.ads.SdkStartListener;
import com.dornevan.ads.ThrottleGate;
import com.game.BallBlast.MiAdCallback;
import com.mi.mobilead.activity.SplashHorActivity;
import com.qq.e.comm.managers.GDTAdSdk;
import com.minomex.ads.AdReporter;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

/**
 * The game's ad and game-center facade: starts the SDKs, shows the splash, reward and
 * interstitial ads at the positions of {@link Constans}, and signs in and quits through the game center.
 */
public class MiAdManager {
    /** The ThrottleGate key of the interstitials that touches bring. */
    static final String TOUCH_INSERT = "touch_insert";

    private static final MiAdManager instance = new MiAdManager();

    private Activity activity;
    private long touchIntervalMs;

    public static MiAdManager getInstance() {
        return instance;
    }

    /**
     * Sets the game center up for the app (MiAppInfo takes no app id or key) and
     * starts the Xiaomi and GDT ad SDKs with their app ids, and the Pangle SDK.
     */
    public void initApp(Application app, String appId, String appKey, String mimoAppId, String gdtAppId) {
        new LoginTaskRunnable(MiCommplatform.getInstance(), new MiAppInfo()).run();
        MiMoNewSdk.init(app, mimoAppId, AppUtils.getAppLabel(app), new MIMOAdSdkConfig.Builder().setDebug(false).build(), new InitListener());
        GDTAdSdk.initWithoutStart(app, gdtAppId);
        GDTAdSdk.start(new SdkStartListener(appKey));
        TTAdSdk.init(app);
        RuntimeCheck.initialized = true;
    }

    /**
     * Keeps the game activity; touches bring an interstitial at most every touchIntervalSec
     * seconds. What the second number (75) is for cannot be seen: it is not used.
     */
    public void init(Activity activity, int touchIntervalSec, int second) {
        this.activity = activity;
        this.touchIntervalMs = touchIntervalSec * 1000L;
    }

    public void showAdSplash(Activity activity) {
        activity.startActivity(new Intent(activity, SplashHorActivity.class));
    }

    public void exit(Activity activity) {
        activity.finish();
    }

    /**
     * Shows a reward video: onSuccess once the reward is earned, onFailed when none can be shown or
     * it is closed before its reward. Each request answers once.
     */
    public void displayRewardVideoAd(Activity activity, final MiAdCallback callback) {
        AdReporter.Holder.INSTANCE.loadRewardAd(activity, Constans.DEFAULT_RewardVideo_POSITION_ID, "", new AdCallback() {
            private boolean answered;

            @Override
            public void result(int code) {
                if (answered) {
                    return;
                }
                if (code == 6) {
                    answered = true;
                    callback.onSuccess();
                } else if (code == 3 || code == 2) {
                    answered = true;
                    callback.onFailed();
                }
            }
        }, "", 0, System.currentTimeMillis(), "");
    }

    /** Shows an interstitial at the default position, or at the supply position when that fails. */
    public void showInsert() {
        showInsert(Constans.DEFAULT_INTERSTIAL_POSITION_ID, Constans.SUPPLY_INTERSTIAL_POSITION_ID);
    }

    private void showInsert(String positionId, final String supplyId) {
        AdReporter.Holder.INSTANCE.loadInterstitialAd(activity, positionId, "", new AdCallback() {
            @Override
            public void result(int code) {
                if (code == 3 && supplyId != null) {
                    showInsert(supplyId, null);
                }
            }
        }, "", 0, false, System.currentTimeMillis(), "", false);
    }

    public void login(Activity activity, OnLoginProcessListener listener) {
        new LoginTaskRunnable(activity, listener).run();
    }

    public void dispatchTouchEventShowInterstitialAd(MotionEvent event) {
        if (activity != null && ThrottleGate.isIntervalElapsed(TOUCH_INSERT, touchIntervalMs)) {
            showInsert();
        }
    }
}
