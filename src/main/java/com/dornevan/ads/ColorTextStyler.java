/*
 * Passes data and key to s.d, parses the result with Color.parseColor and sets it as the view's
 * text color.
 */
package com.dornevan.ads;

import android.graphics.Color;

import com.miui.zeus.mimo.sdk.view.MimoTemplateSixElementsView;

import mimo_1011.s.s.s;

public final class ColorTextStyler {
    public static void applyColorText(byte[] data, String key, MimoTemplateSixElementsView view) {
        view.setTextColor(Color.parseColor(s.d(data, key)));
    }
}
