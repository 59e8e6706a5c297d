// Stand-in for the Xiaomi game-center sign-in SDK: a sign-in request that can be run again.
package com.xiaomi.gamecenter.sdk.milink;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;

public class LoginBase {
    public final Activity activity;
    public final OnLoginProcessListener listener;

    public LoginBase(Activity activity, OnLoginProcessListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Runs the sign-in of the request. */
    public static void runLogin(LoginBase login) {
        DialogUtils.login(login.activity, login.listener);
    }
}
