/*
 * Static helpers for the ad code: decode and pixel conversion pass straight to StringDecoder and
 * ScreenUtils, fields are read by walking up the class chain, and the banner height comes from the
 * system display metrics.
 */
package com.dornevan.ads;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

/**
 * Helpers of the ad loaders: the hidden-string decode (no key, as {@link StringDecoder}), a
 * reflective field read and the sizes of the express ads.
 */
public class AdHelper {

    public static String xorDecode(byte[] data, byte[] key) {
        return StringDecoder.xorDecode(data, key);
    }

    /** The value of the named field of the object or of a superclass, or null if there is none. */
    public static Object getFieldValue(Object target, String fieldName) {
        // Each class's own declared field is tried, from the object's class upward. A null target
        // skips the loop and gives null, and any failure moves up one level.
        for (Class<?> c = target == null ? null : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    public static float pxToDp(Context context, float px) {
        return ScreenUtils.pxToDp(context, px);
    }

    /** The banner's height in dp: 100/640 of the screen's shorter side, the shape of a 640×100 banner. */
    public static float getClampedSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // Example: a 1080 by 2340 px screen at density 3 gives 1080 / 640 × 100 / 3 = 56.25 dp.
        return Math.min(dm.widthPixels, dm.heightPixels) / 640f * 100f / dm.density;
    }
}
