/*
 * Handles a click on a house ad. run uses the launch intent of the ad's package when that app is
 * installed. Otherwise it uses a view intent for the first non-empty link, in the order the
 * constructor passed them. It starts that intent and then always tells the listener the ad closed.
 */
package com.dornevan.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.minomex.ads.AdBannerView;
import com.minomex.ads.NativeAdView;

/** The click on a house ad: opens the ad's app when it is installed, else its first link, and tells the ad's listener. */
public class IntentTask implements Runnable {
    public final View view;
    public final AdListener listener;
    public final String packageName;
    public final String[] links;

    public IntentTask(AdBannerView view) {
        this(view, view.listener, view.packageName, view.landingUrl, view.actionUrl, view.downloadUrl);
    }

    public IntentTask(NativeAdView view) {
        // A native ad passes "" as its package, so its links decide where the click goes.
        this(view, view.listener, "", view.clickUrl, view.openUrl, view.downloadUrl, view.fallbackUrl);
    }

    IntentTask(View view, AdListener listener, String packageName, String... links) {
        this.view = view;
        this.listener = listener;
        this.packageName = packageName;
        this.links = links;
    }

    @Override
    public void run() {
        Context context = view.getContext();
        Intent intent = AppUtils.isPackageInstalled(context, packageName)
                ? context.getPackageManager().getLaunchIntentForPackage(packageName) : null;
        // The loop stops at the first link that yields an intent and skips null or empty ones.
        for (int i = 0; intent == null && i < links.length; i++) {
            if (!TextUtils.isEmpty(links[i])) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links[i]));
            }
        }
        if (intent != null) {
            // The view's context may not be an activity, and such a context needs a new task to
            // start one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Throwable ignored) {
            }
        }
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
