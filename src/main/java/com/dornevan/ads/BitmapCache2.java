/*
 * Maps string keys to bitmaps held through WeakReference, so an entry never keeps its bitmap alive
 * by itself. get and remove unwrap the reference and return null both for a missing key and for a
 * bitmap already collected.
 */
package com.dornevan.ads;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

public class BitmapCache2 implements BitmapCache {

    public final Map<String, Reference<Bitmap>> cache = MapFactory.create();

    @Override
    public Collection keys() {
        // Copies the keys while holding the map's lock, so callers can iterate the snapshot while
        // the cache keeps changing.
        synchronized (this.cache) {
            return new HashSet<>(this.cache.keySet());
        }
    }

    @Override
    public Bitmap get(String key) {
        Reference<Bitmap> ref = this.cache.get(key);
        return ref != null ? ref.get() : null;
    }

    @Override
    public Bitmap remove(String key) {
        Reference<Bitmap> ref = this.cache.remove(key);
        return ref == null ? null : ref.get();
    }

    // Bitmaps are held weakly and may be collected at any time.
    @Override
    public boolean put(String key, Bitmap bitmap) {
        this.cache.put(key, new WeakReference<>(bitmap));
        return true;
    }
}
