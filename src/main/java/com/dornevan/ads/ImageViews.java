package com.dornevan.ads;

import android.content.Context;
import android.widget.ImageView;

public final class ImageViews {
    public static ImageView createImageView(Context context, int id) {
        ImageView iv = new ImageView(context);
        iv.setId(id);
        return iv;
    }
}
