/*
 * When GDTAdSdk starts successfully, stores the app key in SharedState.text, obtains the
 * AdManager2 instance and then sets SharedState.enabled. A failed start changes nothing.
 */
package com.dornevan.ads;

import com.minomex.ads.AdManager2;
import com.qq.e.comm.managers.GDTAdSdk;

public class SdkStartListener implements GDTAdSdk.OnStartListener {

    public final String appKey;

    public SdkStartListener(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public void onStartSuccess() {
        SharedState.text = appKey;
        AdManager2.getInstance();
        SharedState.enabled = true;
    }

    @Override
    public void onStartFailed(Exception ignored) {
    }
}
