/*
 * Receives the MiMo mediation config init result and only prints it to standard output, appending
 * the error code on failure.
 */
package com.dornevan.ads;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class InitListener implements IMediationConfigInitListener {
    @Override
    public void onFailed(int errorCode) {
        System.out.println(StringDecoder.xorDecode(new byte[]{}, new byte[]{}) + errorCode);
    }

    @Override
    public void onSuccess() {
        System.out.println(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
    }
}
