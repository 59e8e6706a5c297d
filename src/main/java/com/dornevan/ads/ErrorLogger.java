package com.dornevan.ads;

import com.tencent.mm.opensdk.utils.Log;

public final class ErrorLogger
{
    public static void logError(Exception exception, StringBuilder sb, String tag) {
            Log.e(tag,sb.append(exception.getMessage()).toString());
    }
}
