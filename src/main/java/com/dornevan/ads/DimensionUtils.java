/*
 * Converts a size in a given unit to pixels with the display metrics of the context's resources,
 * so the result follows that context's density and font scale.
 */
package com.dornevan.ads;

import android.content.Context;
import android.util.TypedValue;

public final class DimensionUtils {

    /** The size in pixels of a value in the given unit (a TypedValue.COMPLEX_UNIT_*) on this screen. */
    public static float applyDimension(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
