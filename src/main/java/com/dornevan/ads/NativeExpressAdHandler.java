/*
 * Abstract base for TTAdNative native express ad listeners that passes 0 to the AdListenerBase
 * constructor.
 */
package com.dornevan.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;

public abstract class NativeExpressAdHandler extends AdListenerBase implements TTAdNative.NativeExpressAdListener {
	public NativeExpressAdHandler() {
		super(0);
	}
}
