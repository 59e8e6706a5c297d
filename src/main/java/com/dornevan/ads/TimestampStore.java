/*
 * Keeps a process-wide map from hashed keys to the time each key was last recorded, saved as a
 * serialized map in app-private storage. The static put, remove, contains and getTimestamp calls
 * ignore a null context or an empty key, hash the key, and go through the single instance's lazily
 * created Editor or Reader. Each Editor and Reader call first runs load, which reads the file at
 * most once per instance. All access to the map holds lock, and writes go to disk on one shared
 * background thread in the order they were submitted.
 */
package com.dornevan.ads;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TimestampStore {
    /**
     * A single thread shared by all saves and async loads, so file writes never overlap and run in
     * the order they were submitted.
     */
    public static ExecutorService executor;

    static {
        StringDecoder.xorDecode(new byte[]{}, new byte[]{});
        executor = Executors.newSingleThreadExecutor();
    }

    public Context context;
    /**
     * An in-memory copy of the file contents, keyed by hashKey output, with values from
     * System.currentTimeMillis at the last put.
     */
    public final Map<String, Long> timestamps = new HashMap<>();
    public boolean async = false;
    public boolean dailyReset = false;
    public String filePrefix = StringDecoder.xorDecode(new byte[]{}, new byte[]{});
    /**
     * Stays 0 unless dailyReset is set, so without dailyReset the same file name is used on every
     * date.
     */
    public int dayOfYear = 0;

    /**
     * Guards timestamps and loaded across caller threads and the executor thread.
     */
    public final Object lock = new Object();
    /**
     * Set before the file is read, so a read that fails is not retried.
     */
    public boolean loaded = false;

    public static TimestampStore instance;

    public Editor editor;
    public Reader reader;

    public static void put(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        TimestampStore store = TimestampStore.getInstance(context);
        if (store.editor == null) {
            store.editor = store.new Editor();
        }
        Editor editor = store.editor;
        try {
            // Errors from hashing or loading are swallowed, and save still runs in finally, so the
            // current map is written even if this entry was not added.
            editor.putEntry(hashKey(key));
        } catch (Exception e) {
        } finally {
            if (editor != null) {
                editor.save();
            }
        }
    }

    public static void remove(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        TimestampStore store = TimestampStore.getInstance(context);
        if (store.editor == null) {
            store.editor = store.new Editor();
        }
        Editor editor = store.editor;
        try {
            editor.removeEntry(hashKey(key));
        } catch (Exception e) {
        } finally {
            if (editor != null) {
                editor.save();
            }
        }
    }

    public static boolean contains(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        TimestampStore store = TimestampStore.getInstance(context);
        if (store.reader == null) {
            store.reader = store.new Reader();
        }
        Reader reader = store.reader;
        try {
            return reader.hasEntry(hashKey(key));
        } catch (Exception e) {
            return false;
        }
    }

    public static long getTimestamp(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return 0L;
        }
        TimestampStore store = TimestampStore.getInstance(context);
        if (store.reader == null) {
            store.reader = store.new Reader();
        }
        Reader reader = store.reader;
        try {
            // Returns 0 when the key was never stored, was removed, or could not be read.
            return reader.getTime(hashKey(key));
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Changes the shared map; the changes reach disk only when save runs afterwards.
     */
    public class Editor {

        public void putEntry(String key) {
            load(dayOfYear);
            synchronized (lock) {
                // A repeated put overwrites the earlier time, so the map keeps only the latest
                // time for each key.
                timestamps.put(key, System.currentTimeMillis());
            }
        }

        public void removeEntry(String key) {
            load(dayOfYear);
            synchronized (lock) {
                timestamps.remove(key);
            }
        }

        public void save() {
            executor.execute(new Runnable() {

                @Override
                public void run() {
                    // Holding lock stops callers from changing the map while it is being
                    // serialized.
                    synchronized (lock) {
                        if (timestamps != null) {
                            OutputStream outputStream = null;
                            ObjectOutputStream oos = null;
                            try {
                                // MODE_PRIVATE replaces any existing file, so each save writes the
                                // whole map, not just the changes.
                                outputStream = context.openFileOutput(fileNameFor(dayOfYear), Context.MODE_PRIVATE);
                                oos = new ObjectOutputStream(outputStream);
                                oos.writeObject(timestamps);
                            } catch (Throwable e) {
                            } finally {
                                try {
                                    if (oos != null) {
                                        // Closing the ObjectOutputStream also closes the file
                                        // stream under it, so one close is enough.
                                        oos.close();
                                    } else {
                                        if (outputStream != null) {
                                            outputStream.close();
                                        }
                                    }
                                } catch (Throwable e) {
                                }
                            }
                        }
                    }
                }
            });
        }

    }

    public class Reader {

        public long getTime(String key) {
            load(dayOfYear);
            synchronized (lock) {
                if (timestamps.containsKey(key)) {
                    // containsKey is checked first because unboxing the null that get returns for
                    // a missing key would throw.
                    return timestamps.get(key);
                }
                return 0L;
            }
        }

        public boolean hasEntry(String key) {
            load(dayOfYear);
            synchronized (lock) {
                return timestamps.containsKey(key);
            }
        }

    }

    public static TimestampStore getInstance(Context context) {
        // The async and dailyReset flags come from whichever call created the instance first; this
        // path passes false for both.
        return obtain(context, false, false);
    }

    public static TimestampStore obtain(Context context, boolean async, boolean dailyReset) {
        // The class-level lock makes sure only one instance is created, even when first calls
        // happen at the same time.
        synchronized (TimestampStore.class) {
            if (instance == null) {
                instance = new TimestampStore(context, async, dailyReset);
            }
            return instance;
        }
    }

    public TimestampStore(Context context, boolean async, boolean dailyReset) {
        this.context = context.getApplicationContext();
        this.async = async;
        this.dailyReset = dailyReset;
        if (dailyReset) {
            // DAY_OF_YEAR runs from 1 to 366, so dailyReset gives one file per day.
            dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        }
        String prefix = hashKey(StringDecoder.xorDecode(new byte[]{}, new byte[]{}) + this.context.getPackageName());
        // hashKey returns an empty string when the digest is unavailable; in that case a decoded
        // default prefix is used instead.
        filePrefix = TextUtils.isEmpty(prefix) ? StringDecoder.xorDecode(new byte[]{}, new byte[]{}) : prefix;

        // In async mode the read runs on the executor. Whichever gets lock first, that task or a
        // first Editor or Reader call, does the read, and the other then finds loaded already set.
        if (async) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    load(dayOfYear);
                }
            });
        } else {
            load(dayOfYear);
        }
    }

    public final void load(int day) {
        synchronized (lock) {
            try {
                if (!loaded) {
                    loaded = true;
                    File file = context.getFileStreamPath(fileNameFor(dayOfYear));
                    if (file.exists()) {
                        InputStream inputStream = null;
                        ObjectInputStream ois = null;
                        Map<String, Long> temp = null;
                        try {
                            inputStream = new FileInputStream(file);
                            ois = new ObjectInputStream(inputStream);
                            Object obj = ois.readObject();
                            // A file holding anything other than a Map is ignored and the
                            // in-memory map is left as it is.
                            if (obj != null && obj instanceof Map) {
                                //noinspection unchecked
                                temp = (Map<String, Long>) obj;
                            }
                        } catch (Throwable e) {
                        } finally {
                            try {
                                if (ois != null) {
                                    ois.close();
                                } else {
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                }
                            } catch (IOException e) {
                            }
                        }
                        // putAll merges the loaded entries into the existing map rather than
                        // replacing it.
                        if (temp != null && temp.size() > 0) {
                            timestamps.putAll(temp);
                        }
                    } else {
                        if (dailyReset) {
                            // remove the files of the earlier days
                            for (int i = 0; i < day; i++) {
                                File old = context.getFileStreamPath(fileNameFor(i));
                                if (old.exists()) {
                                    old.delete();
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
    }

    public final String fileNameFor(final int dayOfYear) {
        // Joins the prefix, a decoded string and the day number, so each day value maps to its own
        // file.
        return this.filePrefix + StringDecoder.xorDecode(new byte[]{}, new byte[]{}) + dayOfYear;
    }

    public static String hashKey(final String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            // The digest algorithm is named by a decoded string, and its output bytes are turned
            // into hex text.
            final MessageDigest digest = MessageDigest.getInstance(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            // getBytes uses the platform default charset.
            digest.update(key.getBytes());
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // 0xFF & b turns the signed byte into the range 0 to 255, e.g. byte -1 becomes 255
                // and gives hex ff rather than ffffffff.
                final String hex = Integer.toHexString(0xFF & b);
                if (hex.length() == 1) {
                    sb.append(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            //noinspection CallToPrintStackTrace
            e.printStackTrace();
        }
        // Reached only after NoSuchAlgorithmException; other exceptions propagate to the caller.
        return "";
    }

}
