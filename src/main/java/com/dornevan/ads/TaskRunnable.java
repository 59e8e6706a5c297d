/*
 * Launches an installed app by package name; when the package manager has no launch intent for it,
 * nothing happens.
 */
package com.dornevan.ads;

import android.content.Context;
import android.content.Intent;

/** Opens a promoted app once it is installed (InstallResultReceiver posts it when the install ends). */
public class TaskRunnable implements Runnable {
    public final Context context;
    public final String packageName;

    public TaskRunnable(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // The context may not be an activity, and such a context needs a new task to launch
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
