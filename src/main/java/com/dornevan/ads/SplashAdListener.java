/*
 * Handles splash ad callbacks for a splash activity, reporting shows, the first click and errors,
 * and deciding when to move to the main screen. Dismiss and skip share one rule: if the activity
 * already allows jumping it jumps, otherwise it only sets the flag so a later trigger can jump.
 */
package com.dornevan.ads;

import com.mi.mobilead.activity.SplashHorActivity;
import com.minomex.ads.AdReporter;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashAdListener implements MMAdSplash.SplashAdInteractionListener {
    public final SplashHorActivity activity;
    public boolean clicked;

    @Override
    public void onAdClicked() {
        // Only the first click is reported, with event code 4.
        if (!this.clicked) {
            this.clicked = true;
            AdReporter.Holder.INSTANCE.report(this.activity.getApplicationContext(), "", "", "", StringDecoder.xorDecode(new byte[]{}, new byte[]{}), "", 4, "");
        }
    }

    @Override
    public void onAdDismissed() {
        if (this.activity.canJump) {
            this.activity.jumpToMain();
        } else {
            SplashHorActivity.setCanJump(this.activity, true);
        }
    }

    @Override
    public void onAdShow() {
        // Each show is reported with event code 1.
        AdReporter.Holder.INSTANCE.report(this.activity.getApplicationContext(), "", "", "", StringDecoder.xorDecode(new byte[]{}, new byte[]{}), "", 1, "");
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
    public void onError(MMAdError error) {
        // Navigation happens immediately regardless of canJump, then the error is reported with
        // event code 3.
        this.activity.jumpToMain();
        AdReporter.Holder.INSTANCE.report(this.activity.getApplicationContext(), "", "", "", StringDecoder.xorDecode(new byte[]{}, new byte[]{}), "", 3, ErrorMessages.describe(error, ""));
    }

    public SplashAdListener(SplashHorActivity activity) {
        this.activity = activity;
        this.clicked = false;
    }
}
