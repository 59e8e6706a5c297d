/*
 * Writes messages to the Android log under one fixed tag and appends the stack trace when an error
 * is passed.
 */
package com.dornevan.ads;

import android.util.Log;

/** Log output of the image-loading parts. */
public final class Logger {
    public static final String TAG = "ImageLoader";

    public static void println(int priority, Throwable error, String message) {
        Log.println(priority, TAG, error == null ? message : message + "\n" + Log.getStackTraceString(error));
    }

    public static void error(Throwable error) {
        println(Log.ERROR, error, "");
    }
}
