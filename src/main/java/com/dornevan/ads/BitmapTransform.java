/*
 * Single-method contract that maps one Bitmap to a Bitmap result.
 */
package com.dornevan.ads;

import android.graphics.Bitmap;

public interface BitmapTransform {
    Bitmap transform(Bitmap bitmap);
}
