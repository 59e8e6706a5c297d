/*
 * Wraps another BitmapCache so that storing a bitmap first evicts any existing entry whose key the
 * comparator treats as equal. Reads, removals and key listing pass straight through to the wrapped
 * cache.
 */
package com.dornevan.ads;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

public class ComparatorCache implements BitmapCache {

    public final BitmapCache delegate;
    public final Comparator<String> comparator;

    public ComparatorCache(BitmapCache cache, Comparator<String> comparator) {
        this.delegate = cache;
        this.comparator = comparator;
    }

    @Override
    public Collection<String> keys() {
        return this.delegate.keys();
    }

    @Override
    public Bitmap get(String key) {
        return this.delegate.get(key);
    }

    @Override
    public Bitmap remove(String key) {
        return this.delegate.remove(key);
    }

    @Override
    public boolean put(String key, Bitmap value) {
        // Locking on the delegate keeps the scan, remove and put together against other put calls
        // on this wrapper. Only the first key that matches is removed before the new entry is
        // stored.
        synchronized (delegate) {
            String matched = null;
            for (String l : delegate.keys()) {
                if (this.comparator.compare(key, l) == 0) {
                    matched = l;
                    break;
                }
            }
            if (matched != null) {
                this.delegate.remove(matched);
            }
            return this.delegate.put(key, value);
        }
    }
}
