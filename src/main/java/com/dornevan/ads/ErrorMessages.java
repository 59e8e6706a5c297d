/*
 * Formats mediation errors for reports. A null error gives the prefix alone; for example, prefix
 * "load:" with error 2001 "timeout" gives "load:2001 timeout".
 */
package com.dornevan.ads;

import com.xiaomi.ad.mediation.MMAdError;

public final class ErrorMessages {

    /** The error's code and message after the prefix, for a report. */
    public static String describe(MMAdError error, String prefix) {
        return error == null ? prefix : prefix + error.errorCode + " " + error.errorMessage;
    }
}
