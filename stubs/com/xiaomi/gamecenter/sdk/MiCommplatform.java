// Stand-in for the Xiaomi game-center sign-in SDK: it keeps the app it was set up for and the user's consent.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();

    public MiAppInfo appInfo;
    public boolean userAgreed;

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** The user agreed to the privacy policy: sign-in may run from now on. */
    public void onUserAgreed(Context context) {
        userAgreed = true;
    }

    /** Sets the platform up for the app. */
    public static void setUp(MiCommplatform platform, MiAppInfo info) {
        platform.appInfo = info;
    }
}
