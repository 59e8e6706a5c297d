/*
 * Gives the native banner's download button its look: a solid blue background with 5 dp rounded
 * corners, set once when the view is built.
 */
package com.minomex.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

import com.dornevan.ads.DimensionUtils;
import com.dornevan.ads.DrawableFactory;

/** The download button of a native banner: a plain blue rounded square that the ad binds as clickable. */
public class DownloadButtonView extends View {
    public DownloadButtonView(Context context) {
        super(context);
        GradientDrawable background = DrawableFactory.createGradientDrawable(0xFF2F80ED);
        // The radius is converted from dp to pixels, so the rounding looks the same at every
        // screen density.
        background.setCornerRadius(DimensionUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 5));
        setBackground(background);
    }
}
