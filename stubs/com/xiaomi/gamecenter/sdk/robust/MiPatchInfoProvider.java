// Stand-in for the Xiaomi game-center SDK: what tells the SDK's patch support about the app.
package com.xiaomi.gamecenter.sdk.robust;

public interface MiPatchInfoProvider {
}
