package com.dornevan.ads;

import com.tencent.mm.opensdk.utils.Log;

public final class ErrorLogger
{
    public static void logError(Exception exception, StringBuilder sb, String str) {
            Log.e(str,sb.append(exception.getMessage()).toString());
    }
}
