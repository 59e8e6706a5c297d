// Stand-in for GDT's GDTAdSdk (com.qq.e.comm.managers): starting answers success on the main looper.
package com.qq.e.comm.managers;

import android.content.Context;

import standin.AdStandIn;

public final class GDTAdSdk {
    private GDTAdSdk() {
    }

    /** The stand-in needs no app id: this keeps nothing. */
    public static void initWithoutStart(Context context, String appId) {
    }

    /**
     * Always succeeds here; the real SDK may call onStartFailed.
     */
    public static void start(OnStartListener listener) {
        AdStandIn.post(listener::onStartSuccess);
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
