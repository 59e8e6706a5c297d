// Stand-in for the Xiaomi game-center sign-in SDK: the app the platform is set up for.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
}
