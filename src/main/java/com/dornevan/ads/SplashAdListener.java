package com.dornevan.ads;

import android.content.Context;

import com.mi.mobilead.activity.SplashHorActivity;
import com.minomex.ads.AdReporter;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashAdListener implements MMAdSplash.SplashAdInteractionListener {
    public final SplashHorActivity activity;
    public boolean clicked;

    @Override
    public void onAdClicked() {
        if (!this.clicked) {
            this.clicked = true;
            String tag = AdReporter.TAG;
            AdReporter reporter = AdReporter.Holder.INSTANCE;
            Context applicationContext = this.activity.getApplicationContext();
            int state = SplashHorActivity.splashState;
            reporter.report(applicationContext, "", "", "", StringDecoder.xorDecode(new byte[]{}, new byte[]{}), "", 4, "");
        }
        int i = SplashHorActivity.splashState;
    }

    @Override
    public void onAdDismissed() {
        if (this.activity.canJump) {
            this.activity.jumpToMain();
        } else {
            SplashHorActivity.setCanJump(this.activity, true);
        }
        int i = SplashHorActivity.splashState;
    }

    @Override
    public void onAdShow() {
        String tag = AdReporter.TAG;
        AdReporter.Holder.INSTANCE.report(this.activity.getApplicationContext(), "", "", "", StringDecoder.xorDecode(new byte[]{}, new byte[]{}), "", 1, "");
        int i = SplashHorActivity.splashState;
    }

    @Override
    public void onAdSkip() {
        if (this.activity.canJump) {
            this.activity.jumpToMain();
        } else {
            SplashHorActivity.setCanJump(this.activity, true);
        }
    }

    @Override
    public void onError(MMAdError mMAdError) {
        SplashHorActivity splashHorActivity = this.activity;
        int i = SplashHorActivity.splashState;
        splashHorActivity.jumpToMain();
        String tag = AdReporter.TAG;
        AdReporter reporter = AdReporter.Holder.INSTANCE;
        reporter.report(this.activity.getApplicationContext(), "", "", "", StringDecoder.xorDecode(new byte[]{}, new byte[]{}), "", 3, ErrorMessages.describe(mMAdError, ""));
    }

    public SplashAdListener(SplashHorActivity splashHorActivity) {
        this.activity = splashHorActivity;
        this.clicked = false;
    }
}
