/*
 * Turns a hex string into bytes, two characters per byte.
 */
package com.alipay.sdk.m.y;

// 十六进制的编解码
public final class HexCodec {

    /**
     * 将十六进制字符串转换为 byte 数组（AesCrypto.toHex(byte[]) 的逆运算）
     */
    public static byte[] decode(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // For example, "0aff" gives 10 and (byte) 255 = -1. An odd trailing character is
            // dropped, and a non-hex pair throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
