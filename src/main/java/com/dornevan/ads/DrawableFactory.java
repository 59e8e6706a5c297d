package com.dornevan.ads;

import android.graphics.drawable.GradientDrawable;

public class DrawableFactory {

    /** A plain drawable filled with the colour; the caller sets its corners and stroke. */
    public static GradientDrawable createGradientDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        return drawable;
    }
}
