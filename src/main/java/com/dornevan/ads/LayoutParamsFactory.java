package com.dornevan.ads;

import android.widget.RelativeLayout;

public final class LayoutParamsFactory {
    public static RelativeLayout.LayoutParams createLayoutParams(int width, int height, int orientation, int offset) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(orientation, offset);
        return params;
    }
}
