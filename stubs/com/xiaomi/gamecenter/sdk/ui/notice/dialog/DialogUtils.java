// Stand-in for the Xiaomi game-center sign-in SDK: the sign-in, answered through its listener on the main thread.
package com.xiaomi.gamecenter.sdk.ui.notice.dialog;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class DialogUtils {

    /** Signs in: 0 with an account once the user has agreed, -1 without one before. */
    public static void login(Activity activity, final OnLoginProcessListener listener) {
        final boolean agreed = MiCommplatform.getInstance().userAgreed;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(agreed ? 0 : -1, agreed ? new MiAccountInfo() : null);
            }
        });
    }
}
