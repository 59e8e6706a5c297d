package com.dornevan.ads;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.robust.MiPatchInfoProvider;
import com.xiaomi.gamecenter.sdk.robust.OneTrackImpl;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.DialogUtils;

/**
 * Packs a deferred two-value call into a Runnable: each constructor records a kind code, a
 * receiver and one argument, and run switches on the code, casts both values back and passes them
 * to the matching static call on MiCommplatform, OneTrackImpl or DialogUtils.
 */
public final class LoginTaskRunnable implements Runnable {
	public final int kind;
	public final Object target;
	/**
	 * The runtime type of this value must match the one its kind expects, because run casts it
	 * without checking and a mismatch throws ClassCastException.
	 */
	public final Object argument;

	public LoginTaskRunnable(MiCommplatform handle, MiAppInfo info) {
		this.kind = 0;
		this.target = handle;
		this.argument = info;
	}

	public LoginTaskRunnable(Context context, MiPatchInfoProvider provider) {
		this.kind = 1;
		this.target = context;
		this.argument = provider;
	}

	public LoginTaskRunnable(Activity activity, OnLoginProcessListener listener) {
		this.kind = 2;
		this.target = activity;
		this.argument = listener;
	}

	@Override
	public final void run() {
		switch (kind) {
		case 0:
			MiCommplatform.setUp((MiCommplatform) target, (MiAppInfo) argument);
			return;
		case 1:
			OneTrackImpl.setPatchInfoProvider((Context) target, (MiPatchInfoProvider) argument);
			return;
		default:
			DialogUtils.login((Activity) target, (OnLoginProcessListener) argument);
		}
	}
}
