package com.dornevan.ads;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.List;

public class AppUtils {

    public static final int NONE;
    static {
        NONE = 0;
        new String(new byte[]{});
        new String(new byte[]{});
    }

    public static void bringToFront(Context context) {
        try {
            ActivityTracker activityTracker = ActivityTracker.getInstance();
            if (!activityTracker.appVisible) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                for (ActivityManager.RunningTaskInfo runningTaskInfo : activityManager.getRunningTasks(100)) {
                    if (runningTaskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                        activityManager.moveTaskToFront(runningTaskInfo.id, 0);
                        return;
                    }
                }
                relaunchApp(context, context.getPackageName());
            }
        } catch (Throwable th) {
        }
    }

    public static boolean isAppVisible() {
        return ActivityTracker.getInstance().appVisible;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo packageInfo=null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable th) {
        }
        return packageInfo != null;
    }

    public static synchronized String getAppLabel(Context context) {
        try {
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        }catch (Exception e) {
            e.printStackTrace();
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Returns an empty string when the chain contains an UnknownHostException.
     */
    public static String stackTraceToString(Throwable th) {
        Throwable th2 = th;
        while (th2 != null) {
            if (!(th2 instanceof UnknownHostException)) {
                th2 = th2.getCause();
            } else {
                return "";
            }
        }
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        th.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    /**
     * Checks a global setting first and falls back to a secure setting.
     */
    public static boolean isSettingEnabled(Context context) {
        try {
            return Settings.Global.getInt(context.getContentResolver(), StringDecoder.decode(new byte[]{81, -92, 74, -118, 18, 35, 4, 57, 92, -91, 76}, new byte[]{}), 0) > 0 ? true : isSecureSettingEnabled(context);
        } catch (Exception e) {
            return isSecureSettingEnabled(context);
        }
    }

    public static boolean hasSystemProperties(Context context) {
        try {
            String property = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String property2 = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (property2 == null)
            {
                property2 = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            int parseInt = Integer.parseInt(property2);
            return (TextUtils.isEmpty(property) || parseInt == -1) ? false : true;
        } catch (Throwable th) {
            return false;
        }
    }

    public static void relaunchApp(Context context, String packageName) {
        try {
            Intent im = context.getPackageManager().getLaunchIntentForPackage(packageName);
            ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(20);
            for (int i = 0; i < tasks.size(); i++) {
                if (!packageName.equals(tasks.get(i).topActivity.getPackageName()))
                {
                    continue;
                }
                String className = tasks.get(i).topActivity.getClassName();
                im.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                im.addCategory(StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    im.setComponent(new ComponentName(context, Class.forName(className)));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                im.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(im);
                return;
            }
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Throwable th) {
        }
    }

    public static boolean isSecureSettingEnabled(Context context) {
        try {
            return Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(new byte[]{}, new byte[]{}), 0) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isVpnConnected(Context context) {
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            )).getNetworkInfo(ConnectivityManager.TYPE_VPN);
            return networkInfo != null ? networkInfo.isConnected() : false;
        } catch (Throwable th) {
        }
        return false;
    }
}
