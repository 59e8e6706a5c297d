/*
 * Declares only the callback that a promoted app's download calls once, with whether it succeeded.
 */
package com.minomex.ads;

/** Downloads of promoted apps: what a download answers when it ends. */
public interface ApkDownloader {
    interface DownloadCallback {
        void onFinished(boolean success);
    }
}
