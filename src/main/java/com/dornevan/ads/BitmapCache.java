/*
 * A string-keyed store for Bitmaps that can put, get, remove and list keys.
 */
package com.dornevan.ads;

import android.graphics.Bitmap;

import java.util.Collection;

public interface BitmapCache {

	boolean put(String key, Bitmap bitmap);

	Bitmap get(String key);

	Bitmap remove(String key);

	Collection<String> keys();

}
