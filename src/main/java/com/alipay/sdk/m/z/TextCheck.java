/*
 * Tells whether a string is non-null and has at least one character that trim does not remove.
 */
package com.alipay.sdk.m.z;

// 字符串的检查
public final class TextCheck {

    /**
     * 解密所得的文本是否可用：非空且不全是空白
     */
    public static boolean isUsable(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
