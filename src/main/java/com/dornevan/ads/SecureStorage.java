/*
 * Keeps string pairs in a map that is loaded lazily from an app-private file. getValues reads the
 * serialized map once, Reader looks values up through it, and buildPrefs hands out a copy for
 * writing, so the writer never sees the live map change. Every access holds the one lock object.
 */
package com.dornevan.ads;

import android.content.Context;

import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The key/value map behind {@link SecurePrefs}, kept in the file "share_prefs": read on first use,
 * written back by {@link PrefsWriteTask} on {@link #executor}.
 */
public class SecureStorage {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final Object lock = new Object();
    public final Context context;
    public Reader reader;
    public PrefsEditor editor;
    public HashMap<String, String> values;

    public SecureStorage(Context context) {
        // Only the application context is kept, so the storage never holds an activity alive.
        this.context = context.getApplicationContext();
    }

    public Map<String, String> getValues() {
        synchronized (lock) {
            if (values == null) {
                values = new HashMap<>();
                // A missing, unreadable or wrongly typed file leaves the map empty rather than
                // failing, and the read is not retried.
                try (ObjectInputStream in = new ObjectInputStream(context.openFileInput("share_prefs"))) {
                    values.putAll((Map<String, String>) in.readObject());
                } catch (Exception ignored) {
                }
            }
            return values;
        }
    }

    /** A copy of the map to write. */
    public Object buildPrefs() {
        synchronized (lock) {
            // Java locks are reentrant, so calling getValues while already holding the lock is
            // fine.
            return new HashMap<>(getValues());
        }
    }

    public class Reader {
        public String getString(String key, String defaultValue) {
            synchronized (lock) {
                String value = getValues().get(key);
                return value == null ? defaultValue : value;
            }
        }
    }

    public class PrefsEditor {
        public final SecureStorage storage = SecureStorage.this;
    }
}
