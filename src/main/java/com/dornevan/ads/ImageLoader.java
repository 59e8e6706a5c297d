/*
 * One lazily created loader is shared by all callers, and its pool of three threads does the
 * downloading. load queues the download and decode, then posts the bitmap to the main looper, the
 * only thread allowed to touch the view. The context passed in is not kept.
 */
package com.dornevan.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads the image at an address into an ImageView: fetched and decoded in the background, shown on the main thread. */
public class ImageLoader {
    public static ImageLoader instance;

    public final ExecutorService executor = Executors.newFixedThreadPool(3);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public static ImageLoader with(Context context) {
        return getInstance(context);
    }

    public void load(final ImageView imageView, final String url) {
        // A null view, or a null or empty address, ends the call before any work is queued.
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for data that is not an image, and then the view
                    // keeps what it showed.
                    if (bitmap != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Throwable ignored) {
                }
            }
        });
    }
}
