// Stand-in for the Xiaomi mediation SDK's MMAdError (com.xiaomi.ad.mediation): the code and message of a failed load or video.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public final int errorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
