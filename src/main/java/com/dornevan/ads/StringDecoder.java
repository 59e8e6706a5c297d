/*
 * Groups small helpers: byte-to-text, hex formatting, lenient number parsing, dp forwards, a
 * bounce animation, and reads of Pangle ad fields and JSON values. The field and JSON reads all go
 * through fieldText, fieldInt and jsonText with the single name HIDDEN. So each group of public
 * readers gives the same answer for the same input.
 */
package com.dornevan.ads;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.json.JSONObject;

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
        // The key is never read; the bytes are read as UTF-8, and invalid sequences become
        // replacement characters.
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
            // Masking with 0xff keeps negative bytes from sign-extending: bytes 0x0A and -1 give
            // "0aff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The number in the text, or 0 if there is none. */
    public static long parseLongOrZero(String text) {
        try {
            // Trimming lets " 42 " parse as 42; null, empty, decimal or out-of-range text all
            // reach the catch and give 0.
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
        // Each axis goes from 1 to 1.1 and back to 1, so the view ends the second at its normal
        // size.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f));
        animator.setDuration(1000);
        return animator;
    }

    // A Pangle ad's own JSON (with the advertised app's package and the ad's key) and its render
    // type sit in fields of the SDK's classes, and the JSON keys and the package suffix are named
    // by hidden strings: the code holds none of these names, so they are empty here and the reads
    // find nothing ("" and 0).
    static final String HIDDEN = "";

    public static String getExpressJsonData(TTNativeExpressAd ad) {
        return fieldText(ad);
    }

    public static String getFullScreenJsonData(TTFullScreenVideoAd ad) {
        return fieldText(ad);
    }

    static String fieldText(Object ad) {
        // A null from the reflective read becomes "", so these readers never return null.
        Object value = AdHelper.getFieldValue(ad, HIDDEN);
        return value == null ? "" : String.valueOf(value);
    }

    /** The render type as each known SDK version keeps it, and as it is looked for in the others. */
    public static int renderTypeForFirstSdk(TTNativeExpressAd ad) {
        return fieldInt(ad);
    }

    public static int renderTypeForSecondSdk(TTNativeExpressAd ad) {
        return fieldInt(ad);
    }

    public static int renderTypeForThirdSdk(TTNativeExpressAd ad) {
        return fieldInt(ad);
    }

    public static int detectRenderType(TTNativeExpressAd ad) {
        return fieldInt(ad);
    }

    static int fieldInt(Object ad) {
        Object value = AdHelper.getFieldValue(ad, HIDDEN);
        // Anything other than an Integer, null included, counts as render type 0.
        return value instanceof Integer ? (Integer) value : 0;
    }

    /** The advertised app's package in an ad's JSON. */
    public static String parseJsonField(String json) {
        return jsonText(json);
    }

    /** The ad's key in an ad's JSON. */
    public static String getJsonField(String json) {
        return jsonText(json);
    }

    static String jsonText(String json) {
        try {
            // optString gives "" for a missing key, and text that is not a JSON object throws and
            // also gives "".
            return new JSONObject(json).optString(HIDDEN);
        } catch (Throwable t) {
            return "";
        }
    }

    /** Whether the package ends with the suffix of the apps whose install is checked. */
    public static boolean hasValidSuffix(String packageName) {
        // Null or empty packages are rejected before endsWith is reached.
        return !TextUtils.isEmpty(packageName) && packageName.endsWith(HIDDEN);
    }
}
