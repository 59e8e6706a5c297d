/*
 * Forwards to StringDecoder.xorDecode, which reads the bytes as UTF-8 and ignores the key.
 */
package com.game.dqpmhcr.cn.huawei;

import com.dornevan.ads.StringDecoder;

/** The game shell's hidden strings: no key is applied, so a call with empty bytes gives "". */
public final class StringFog {

    public static String decrypt(byte[] data, byte[] key) {
        return StringDecoder.xorDecode(data, key);
    }
}
