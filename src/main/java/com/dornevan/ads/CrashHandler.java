/*
 * Thread uncaught-exception handler whose handler method does nothing with the thread or the
 * throwable.
 */
package com.dornevan.ads;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static CrashHandler instance;

    public boolean crashed = false;

    @Override
    public void uncaughtException(Thread t, Throwable e) {
    }
}
