/*
 * Holds a callback and a result code so the answer can be posted now and given later. run calls
 * the callback without checking it, so the callback must not be null. mode is stored, but run does
 * not read it.
 */
package com.dornevan.ads;

import com.android.gs.mi.AdCallback;

/** Answers the code to the callback where it is posted. */
public class CallbackRunnable implements Runnable {
    public final AdCallback callback;
    public final int code;
    public final int mode;

    public CallbackRunnable(AdCallback callback, int code, int mode) {
        this.callback = callback;
        this.code = code;
        this.mode = mode;
    }

    @Override
    public void run() {
        callback.result(code);
    }
}
