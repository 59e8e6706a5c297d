/*
 * Watches one package's installation and reports each status code at most once per receiver
 * instance. register creates the receiver with the application context and subscribes it under two
 * filters, the second adding a data scheme. The constructor starts a timeout on the main looper.
 * onReceive either matches the package in an intent's data URI, or reads session-style status
 * extras and maps them to report codes; only the data URI match or status 4 calls release. release
 * reports code 10 once per package across all receivers, may schedule a delayed check, unregisters
 * and cancels the timeout. If release never runs, the timeout unregisters and reports 10 when the
 * package is found installed.
 */
package com.minomex.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dornevan.ads.AdReflectionBridge;
import com.dornevan.ads.AppUtils;
import com.dornevan.ads.StringDecoder;
import com.dornevan.ads.TaskRunnable;

import java.util.ArrayList;
import java.util.List;

public class InstallResultReceiver extends BroadcastReceiver {
    /**
     * Static, so shared by every receiver in the process: a package in this list gets code 10 only
     * once even if several receivers watch it.
     */
    public static final List<String> reportedPackages = new ArrayList<>();
    /**
     * Static list that limits code 14 to one report per package across receivers.
     */
    public static final List<String> pendingPackages = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Codes this receiver has already sent; report checks it, so repeated broadcasts of the same
     * status produce one report.
     */
    public final List<Integer> reportedCodes = new ArrayList<>();

    public Context context;
    public String packageName;
    public String channel;
    public String extra;
    public String trackingId;
    public String sourceId;
    /**
     * When true, release also posts a follow-up task to the reporter's handler.
     */
    public boolean delayedCheck = false;
    /**
     * Set by status 1, or by status 5 with detail -2 when not already set. Every failure path
     * clears it.
     */
    public boolean pendingInstall = false;

    /**
     * Runs once after timeoutMillis unless release removed it first. Any exception, including one
     * from unregistering, is swallowed.
     */
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            try {
                context.unregisterReceiver(InstallResultReceiver.this);
                // Checks the package directly through AppUtils, so a finished install is still
                // reported as 10 when no broadcast arrived in time.
                if (!TextUtils.isEmpty(packageName) && AppUtils.isPackageInstalled(context, packageName) && !reportedPackages.contains(packageName)) {
                    // 说明软件已经安装成功，但未查询到安装成功或安装失败的回调
                    report(10);
                    reportedPackages.add(packageName);
                }
            } catch (Throwable e) {
            }
        }
    };

    @Override
    public void onReceive(Context ctx, Intent intent) {
        try {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            // First action: the scheme-specific part of the data URI must equal packageName. A
            // match skips the status switch and falls through to release.
            if (TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}), action)) {
                if (intent.getData() == null) {
                    return;
                }
                String pkg = intent.getData().getSchemeSpecificPart();
                if (TextUtils.isEmpty(pkg) || !pkg.equals(packageName)) {
                    return;
                }
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                // Second action: the package name comes from an extra. Calling equals on
                // packageName works with a missing extra because the constructor stores "" in
                // place of null.
                String pkg = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!packageName.equals(pkg)) {
                    return;
                }
                // Integer.MIN_VALUE marks a missing extra; it falls to the default case, which
                // ignores the broadcast.
                int status = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.MIN_VALUE);
                intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.MIN_VALUE);
                int specificCode = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.MIN_VALUE);
                // Failure statuses (-8, -4, -2, -3, and 5 with detail -3) each report a code,
                // clear pendingInstall and notify the reporter, yet keep the receiver registered.
                // Statuses 1, 2 and 3 report progress and return.
                switch (status) {
                    case -8:
                        report(14000);
                        pendingInstall = false;
                        AdReporter.Holder.INSTANCE.onInstallFinished(ctx, trackingId, channel, packageName);
                        return;
                    case -4:
                    case -2:
                        report(14003);
                        pendingInstall = false;
                        AdReporter.Holder.INSTANCE.onInstallFinished(ctx, trackingId, channel, packageName);
                        return;
                    case -3:
                        report(10003);
                        pendingInstall = false;
                        AdReporter.Holder.INSTANCE.onInstallFinished(ctx, trackingId, channel, packageName);
                        return;
                    case 1:
                        report(14001);
                        pendingInstall = true;
                        return;
                    case 2:
                        // Guarded by the static list, so 14 is sent once per package even across
                        // receivers; its report carries banner info rather than the package name.
                        if (!pendingPackages.contains(packageName)) {
                            pendingPackages.add(packageName);
                            report(14);
                        }
                        return;
                    case 3:
                        report(10001);
                        return;
                    case 4:
                        // 安装完成，释放接收器
                        break;
                    case 5:
                        // Detail -3 is reported as 14000, the same code as -8. Because report
                        // drops repeated codes, whichever arrives second sends nothing.
                        if (specificCode == -3) {
                            report(14000);
                            pendingInstall = false;
                            AdReporter.Holder.INSTANCE.onInstallFinished(ctx, trackingId, channel, packageName);
                        } else if (specificCode == -2 && !pendingInstall) {
                            pendingInstall = true;
                        }
                        return;
                    default:
                        return;
                }
            } else {
                return;
            }
            release();
        } catch (Throwable e) {
        }

    }

    /**
     * Ends tracking. Removing timeoutTask after unregistering keeps the timeout from running its
     * own unregister and report later.
     */
    public final void release() {
        if (delayedCheck) {
            AdReporter reporter = AdReporter.Holder.INSTANCE;
            Handler reporterHandler = reporter.handler;
            TaskRunnable task = new TaskRunnable(context, packageName);
            int delay = reporter.installCheckDelay;
            // For example, an installCheckDelay of 3000 waits 3 s, while any negative value falls
            // back to 1000 ms.
            reporterHandler.postDelayed(task, delay >= 0 ? delay : 1000L);
        }
        if (!reportedPackages.contains(packageName)) {
            report(10);
            reportedPackages.add(packageName);
        }
        context.unregisterReceiver(this);
        handler.removeCallbacks(timeoutTask);
    }

    /**
     * Code 14 attaches banner info looked up by trackingId, and every other code attaches
     * packageName. Locking on the list keeps concurrent calls from both sending the same code.
     */
    public void report(int status) {
        synchronized (reportedCodes) {
            if (!reportedCodes.contains(status)) {
                reportedCodes.add(status);
                String extraData = 14 == status
                        ? AdReflectionBridge.getBannerInfo(trackingId)
                        : packageName;
                AdReporter.Holder.INSTANCE.reportInstallStatus(context, trackingId, channel, packageName, sourceId, extra, status, extraData);
            }
        }
    }

    /**
     * Keeps only the application context. The timeout starts counting when the object is built,
     * slightly before register subscribes it.
     */
    public InstallResultReceiver(Context context, String trackingId, String sourceId, String packageName, String channel, String extra, int timeoutMillis, int status, boolean delayedCheck) {
        this.context = context.getApplicationContext();
        this.packageName = packageName == null ? "" : packageName;
        this.channel = channel;
        this.extra = extra;
        this.trackingId = trackingId;
        this.sourceId = sourceId;
        this.delayedCheck = delayedCheck;
        handler.postDelayed(timeoutTask, timeoutMillis);
    }

    /**
     * One receiver object is registered under both filters, so a single unregisterReceiver removes
     * it from both. Setup exceptions are swallowed; if the second registration fails, the first
     * stays active until timeout or release.
     */
    public static void register(Context context, String trackingId, String sourceId, String packageName, String channel, String extra, int timeoutMillis, int status, boolean delayedCheck) {
        try {
            Context appContext = context.getApplicationContext();
            InstallResultReceiver receiver = new InstallResultReceiver(appContext, trackingId, sourceId, packageName, channel, extra, timeoutMillis, status, delayedCheck);
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appContext.registerReceiver(receiver, filter);
            filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            filter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appContext.registerReceiver(receiver, filter);
        } catch (Throwable e) {

        }
    }
}
