// Stand-in for the Xiaomi mediation SDK's MiMoNewSdk: init answers success on the main looper.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

import standin.AdStandIn;

public final class MiMoNewSdk {
    private MiMoNewSdk() {
    }

    /**
     * Always succeeds, arguments ignored; the real init may report onFailed.
     */
    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config, IMediationConfigInitListener listener) {
        AdStandIn.post(listener::onSuccess);
    }

    /** The stand-in's ads are not personalized either way: this keeps nothing. */
    public static void setPersonalizedAdEnabled(boolean enabled) {
    }
}
