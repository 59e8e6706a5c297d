// Stand-in for the Xiaomi game-center sign-in SDK: the signed-in account.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
}
