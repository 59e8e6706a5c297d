/*
 * Builds flat coloured backgrounds: a new GradientDrawable filled with one solid colour,
 * rectangular by default and without a gradient.
 */
package com.dornevan.ads;

import android.graphics.drawable.GradientDrawable;

public final class DrawableFactory {

    /** A plain shape filled with the colour. */
    public static GradientDrawable createGradientDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }
}
