package com.game.BallBlast;

/** What {@link com.android.mi.MiAdManager#displayRewardVideoAd} answers: the same two answers as MyAdCallback. */
public interface MiAdCallback extends MyAdCallback {
}
