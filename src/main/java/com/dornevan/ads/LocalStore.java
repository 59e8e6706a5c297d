/*
 * Keeps a string-to-string map in memory, backed by one Java-serialized file in the app's private
 * files directory. A process-wide instance comes from getInstance, and loading from disk runs
 * either on the calling thread or on the shared single-thread ioExecutor. The StoreReader and
 * StoreWriter inner classes each call loadFromDisk before touching the map, so they see disk
 * contents however loading was started. Every map access holds lock. Writes change only memory
 * until save queues a full rewrite of the file on the same executor.
 */
package com.dornevan.ads;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalStore {
    public final static String cacheFileName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static LocalStore instance;
    /**
     * A single thread, so queued loads and saves run one at a time in submission order.
     */
    public static ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
    public final Map<String, String> store = new HashMap<String, String>();
    /**
     * Guards store and loaded; shared by loadFromDisk, put, get and the save task.
     */
    public final Object lock = new Object();
    /**
     * Set at the start of the first load attempt, so a missing or unreadable file is never read
     * again.
     */
    public boolean loaded = false;
    public Context appContext;
    public StoreReader reader;
    public StoreWriter writer;

    public LocalStore(Context context, boolean asyncLoad) {
        // Keeps the application context rather than the one passed in, since the instance outlives
        // its caller.
        appContext = context.getApplicationContext();
        if (asyncLoad) {
            ioExecutor.execute(new Runnable() {
                public void run() {
                    loadFromDisk();
                }
            });
        } else {
            loadFromDisk();
        }
    }

    /**
     * Synchronizes on TimestampStore.class, not LocalStore.class. Both arguments matter only on
     * the first call; later calls return the existing instance and ignore them.
     */
    static public LocalStore getInstance(final Context c, boolean asyncLoad) {
        synchronized (TimestampStore.class) {
            if (instance == null) {
                instance = new LocalStore(c, asyncLoad);
            }
            return instance;
        }
    }

    /**
     * Digests the value's bytes in the platform default charset and turns each digest byte into
     * two hex characters. Returns "" for null or empty input, or when the algorithm is
     * unavailable.
     */
    public static String hexDigest(final String value) {
        try {
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            MessageDigest alg = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            byte[] messageDigest = alg.digest(value.getBytes());
            String result = "";
            for (byte tem : messageDigest) {
                // Masking maps the signed byte to 0..255; for example, byte -1 becomes 255 and
                // gives "ff" instead of "ffffffff".
                String tmp = Integer.toHexString(0xFF & tem);
                if (tmp.length() == 1) {
                    // toHexString yields a single digit for values below 16 (0x0A gives "a"), so a
                    // prefix is added to keep every byte two characters wide.
                    tmp = StringDecoder.decode(new byte[]{}, new byte[]{}) + tmp;
                }
                result += tmp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public final void loadFromDisk() {
        synchronized (lock) {
            try {
                // Checked and set under lock, so the async task and a concurrent get or put load
                // the file at most once between them.
                if (loaded) return;
                loaded = true;
                File file = appContext.getFileStreamPath(cacheFileName);
                if (!file.exists()) return;
                InputStream in = null;
                ObjectInputStream obj_in = null;
                Map<String, String> diskstore = null;
                Object obj;
                try {
                    in = new FileInputStream(file);
                    obj_in = new ObjectInputStream(in);

                    obj = obj_in.readObject();
                    // Any object that is not a Map is ignored; the cast is unchecked, so entries
                    // are not verified to be strings.
                    if (obj != null && obj instanceof Map) {
                        diskstore = (Map<String, String>) obj;
                    }
                } catch (Throwable e) {
                } finally {
                    try {
                        if (obj_in != null) {
                            obj_in.close();
                        }
                        obj_in = null;
                    } catch (Throwable e1) {
                    }
                    try {
                        if (in != null) {
                            in.close();
                        }
                        in = null;
                    } catch (Throwable e1) {
                    }
                }

                // An empty or unreadable file leaves the map unchanged.
                if (diskstore != null && diskstore.size() > 0) {
                    store.putAll(diskstore);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * An inner class, so each writer is bound to one LocalStore and shares its map and lock.
     */
    public class StoreWriter {
        /**
         * Queues a rewrite of the whole file on ioExecutor; openFileOutput in MODE_PRIVATE
         * truncates it. The task holds lock, so no put can interleave with serialization.
         */
        public void save() {
            ioExecutor.execute(new Runnable() {
                public void run() {
                    synchronized (lock) {
                        // An empty map is not written at all, so the file keeps its previous
                        // contents.
                        if (store != null && store.size() > 0) {
                            OutputStream out = null;
                            ObjectOutputStream obj_out = null;
                            try {
                                out = appContext.openFileOutput(cacheFileName, Context.MODE_PRIVATE);
                                obj_out = new ObjectOutputStream(out);
                                obj_out.writeObject(store);
                                // Closing here flushes the serialized map; obj_out is then nulled
                                // so the finally block does not close it a second time.
                                obj_out.close();
                                obj_out = null;
                            } catch (Throwable e) {
                            } finally {
                                try {
                                    if (obj_out != null) {
                                        obj_out.close();
                                    }
                                    obj_out = null;
                                } catch (Throwable e) {
                                }
                                try {
                                    if (out != null) {
                                        out.close();
                                    }
                                    out = null;
                                } catch (Throwable e) {
                                }
                            }
                        }
                    }
                }
            });

        }

        public void put(String key, String value) {
            // Loading first means a later disk merge cannot overwrite this value, and a later save
            // keeps the entries already on disk.
            loadFromDisk();
            synchronized (lock) {
                store.put(key, value);
            }
        }
    }

    public class StoreReader {
        /**
         * Returns "" when the key is absent, after forcing the disk load so persisted keys are
         * visible.
         */
        public String get(String key) {
            loadFromDisk();
            synchronized (lock) {
                String val = "";
                if (store.containsKey(key)) {
                    val = store.get(key);
                }
                return val;
            }

        }
    }
}
