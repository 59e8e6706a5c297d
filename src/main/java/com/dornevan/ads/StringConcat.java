/*
 * Joins an int code or a prefix with text by plain concatenation; a null operand becomes "null".
 */
package com.dornevan.ads;

public final class StringConcat {

    public static String concat(int code, String msg) {
        return code + msg;
    }

    public static String concat(String prefix, String text) {
        return prefix + text;
    }
}
