package com.android.gs.mi;

/**
 * What an ad answers to the game: 1 shown, 2 closed, 3 failed, 4 clicked, 5 video complete,
 * 6 reward or done (sent once), 8 the last answer of a show.
 */
public abstract class AdCallback {

    public abstract void result(int code);
}
