// Stand-in for the WeChat OpenSDK's log: it writes to the Android log.
package com.tencent.mm.opensdk.utils;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
