package com.dornevan.ads;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;

import java.nio.charset.StandardCharsets;

/**
 * Hidden-string helpers and the small helpers that sit beside them. The decode members apply no
 * key: they give the bytes back as text, so an emptied call gives "".
 */
public final class StringDecoder {

    /** Set by the express-ad config: the scale input last applied and the factor it gave. */
    public static int expressScaleFactor;
    public static int expressScaleInput;

    public static String xorDecode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decode(byte[] data, byte[] key) {
        return xorDecode(data, key);
    }

    public static String decryptToString(byte[] data) {
        return xorDecode(data, null);
    }

    /** The bytes as hex text, two characters per byte; no key is applied. */
    public static String desEncryptHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The number in the text, or 0 if there is none. */
    public static long parseLongOrZero(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Throwable t) {
            return 0L;
        }
    }

    public static long toLong(String text) {
        return parseLongOrZero(text);
    }

    public static int dpToPx(float dp, Context context) {
        return ScreenUtils.dpToPx(context, dp);
    }

    public static int intDipToPx(int dp, Context context) {
        return ScreenUtils.dpToPx(context, dp);
    }

    /** A one-second grow-and-shrink of the view; the caller sets the repeat count and starts it. */
    public static ObjectAnimator createBounceAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f));
        animator.setDuration(1000);
        return animator;
    }
}
