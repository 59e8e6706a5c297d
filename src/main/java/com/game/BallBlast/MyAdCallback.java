/*
 * Two callbacks, success and failure, both without arguments.
 */
package com.game.BallBlast;

/** What a rewarded video answers to the game. */
public interface MyAdCallback {
    void onSuccess();

    void onFailed();
}
