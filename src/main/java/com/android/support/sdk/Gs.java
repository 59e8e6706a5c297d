/*
 * Fetches remote config text off the main thread and returns it on the main thread. getConfig
 * hands the work to a shared cached pool, fetch does the blocking HTTP GET, and
 * ConfigResultRunnable posts the outcome to the callback.
 */
package com.android.support.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dornevan.ads.ConfigResultRunnable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The config client. A fetch GETs the config address plus the key and hands the body to the
 * callback on the main thread, or "" on any failure. The address is the manifest meta-data
 * {@link #CONFIG_URL}; where it is not set, every fetch answers "".
 */
public class Gs {

    public static final String CONFIG_URL = "config_url";

    /**
     * A cached pool, so each concurrent fetch can get its own thread, and idle threads are reused.
     */
    static final Executor executor = Executors.newCachedThreadPool();

    public interface ConfigCallback {
        void onResult(String result);
    }

    public static void getConfig(Context context, final String key, final ConfigCallback callback) {
        // The background task keeps the application context rather than the Context that was
        // passed in.
        final Context appContext = context.getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The fetch blocks on the pool thread; only delivering its result is posted to the
                // main looper.
                new Handler(Looper.getMainLooper()).post(new ConfigResultRunnable(callback, fetch(appContext, key)));
            }
        });
    }

    static String fetch(Context context, String key) {
        HttpURLConnection conn = null;
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String address = meta == null ? null : meta.getString(CONFIG_URL);
            if (TextUtils.isEmpty(address)) {
                return "";
            }
            // The key is appended raw, with no separator or encoding, so the meta-data value must
            // already end where the key belongs.
            conn = (HttpURLConnection) new URL(address + key).openConnection();
            // Connecting and reading each time out after 10 s; a timeout throws and ends in the
            // catch, which returns "".
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decodes the body as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } catch (Throwable t) {
            return "";
        } finally {
            // Runs on every path once a connection exists, including the early return for a status
            // other than 200.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
