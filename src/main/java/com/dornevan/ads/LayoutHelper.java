package com.dornevan.ads;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class LayoutHelper {
    /**
     * Assigns the view id and creates LayoutParams of the given size
     */
    public static LinearLayout.LayoutParams createLayoutParams(TextView view, int id, int width, int height) {
        view.setId(id);
        return new LinearLayout.LayoutParams(width, height);
    }
}
