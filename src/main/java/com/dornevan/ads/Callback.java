/*
 * One object serves two SDK hooks, and the constructor picks which. Built with a Runnable, it
 * serves the privacy agreement by handing that Runnable to GameSdk.runCallback. Built with a
 * GameActivity, it passes that activity and the Loading to GameActivity.launchRewardAd. kind
 * records which constructor was used. Each hook casts target, so calling the hook that does not
 * match the constructor throws ClassCastException.
 */
package com.dornevan.ads;

import com.android.mi.StartActivity;
import com.game.BallBlast.GameActivity;
import com.game.BallBlast.GameSdk;
import com.game.BallBlast.Loading;

public final class Callback implements StartActivity.UserAgreedPrivacyCallback, Loading.LoadingCallback {
    public final int kind;
    public final Object target;

    public Callback(Runnable runnable) {
        kind = 0;
        target = runnable;
    }

    public Callback(GameActivity activity) {
        kind = 1;
        target = activity;
    }

    @Override
    public final void userAgreed() {
        GameSdk.runCallback((Runnable) target);
    }

    @Override
    public final void onLoading(Loading loading) {
        GameActivity.launchRewardAd((GameActivity) target, loading);
    }
}
