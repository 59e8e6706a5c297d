// Stand-in for the Xiaomi game-center SDK's tracking: it keeps the patch-info provider it is given.
package com.xiaomi.gamecenter.sdk.robust;

import android.content.Context;

public class OneTrackImpl {
    public static MiPatchInfoProvider provider;

    public static void setPatchInfoProvider(Context context, MiPatchInfoProvider patchInfoProvider) {
        provider = patchInfoProvider;
    }
}
