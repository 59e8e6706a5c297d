/*
 * Keeps per-channel counters in memory and persists them to a private app file named from a
 * package-derived prefix and a day number. Channel names are hashed by digestHex before they are
 * used as map keys. Loading runs at most once per instance, either in the constructor or on the
 * shared executor. Every increment queues a full serialized rewrite of the map on a single-thread
 * executor. Map access and file IO both synchronize on lock.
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

public class CountStore {

    /**
     * Shared by all instances, so async loads and saves run one at a time, in submission order.
     */
    public static ExecutorService ioExecutor;

    static {
        StringDecoder.xorDecode(new byte[]{},new byte[]{});
        ioExecutor = Executors.newSingleThreadExecutor();
    }

    public final Map<String, Integer> counts = new HashMap<>();

    public boolean asyncLoad = false;
    public boolean cleanOld = false;
    public String fileKeyPrefix = StringDecoder.xorDecode(new byte[]{},new byte[]{});
    /**
     * Stays 0 unless deleteOld was set, so without it every instance reads and writes the file for
     * day 0.
     */
    public int dayOfYear = 0;
    public final Object lock = new Object();
    public Context context;
    /**
     * Set before the read is attempted, so a missing or failed load is never retried.
     */
    public boolean loaded = false;
    public CountEditor editor;
    public CountReader reader;

    /**
     * A null context or empty channel is ignored, and save is still queued even if the increment
     * threw.
     */
    public void incrementCount(Context context, String channel) {
        if (context != null && !TextUtils.isEmpty(channel)) {
            if (editor == null) {
                editor = new CountEditor();
            }
            try {
                editor.increment(digestHex(channel));
            } catch (Exception ignored) {
            } finally {
                if (editor != null) editor.save();
            }
        }
    }

    /**
     * Returns 0 for a null context, an empty channel, an unknown channel or any exception.
     */
    public int getCount(Context context, String channel) {
        if (context != null && !TextUtils.isEmpty(channel)) {
            if (reader == null) {
                reader = new CountReader();
            }
            try {
                return reader.getCount(digestHex(channel));
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    public class CountEditor {

        public void increment(String channel) {
            loadCounts(dayOfYear);
            synchronized (lock) {
                counts.put(channel, counts.containsKey(channel) ?
                        counts.get(channel) + 1 : 1);
            }
        }

        public void save() {
            ioExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (lock) {
                        // An empty map is never written, so a run with no increments leaves any
                        // existing file as it was.
                        if (counts == null || counts.size() <= 0) return;
                        ObjectOutputStream oos = null;
                        OutputStream fos = null;
                        try {
                            // Overwrites the whole file with the current map while holding lock,
                            // so increments and reads wait until the write ends.
                            fos = context.openFileOutput(fileNameFor(dayOfYear), Context.MODE_PRIVATE);
                            oos = new ObjectOutputStream(fos);
                            oos.writeObject(counts);
                        } catch (Throwable t) {
                        } finally {
                            try {
                                // Closing the object stream also closes the file stream beneath
                                // it; the raw stream is closed directly only when the wrapper was
                                // never built.
                                if (oos != null) {
                                    oos.close();
                                } else if (fos != null) {
                                    fos.close();
                                }
                            } catch (Throwable e) {
                            }
                        }
                    }
                }
            });
        }
    }

    public class CountReader {

        public int getCount(String channel) {
            loadCounts(dayOfYear);
            synchronized (lock) {
                return counts.containsKey(channel) ? counts.get(channel) : 0;
            }
        }
    }

    /**
     * The day argument only bounds which older files get deleted; the file that is read is always
     * the one for dayOfYear.
     */
    public final void loadCounts(int day) {
        synchronized (lock) {
            try {
                if (loaded) return;
                loaded = true;
                File file = context.getFileStreamPath(fileNameFor(dayOfYear));
                if (file.exists()) {
                    Map<String, Integer> loaded = null;
                    ObjectInputStream inputStream = null;
                    InputStream is = null;
                    try {
                        is = new FileInputStream(file);
                        inputStream = new ObjectInputStream(is);
                        Object obj = inputStream.readObject();
                        if (obj != null && obj instanceof Map) {
                            loaded = (Map<String, Integer>) obj;
                        }
                    } catch (Throwable t) {
                    } finally {
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            } else if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                    // A missing, unreadable, non-map or empty file leaves counts untouched;
                    // otherwise loaded entries overwrite matching keys.
                    if (loaded == null || loaded.size() <= 0) return;
                    counts.putAll(loaded);
                } else {
                    // Old files are deleted only when cleanOld is set and the current day's file
                    // does not exist yet. With day 40, this tries days 0 through 39.
                    if (!cleanOld) return;
                    // remove the files of earlier days
                    for (int dayToRemove = 0; dayToRemove < day; dayToRemove++) {
                        File fileToRemove = context.getFileStreamPath(fileNameFor(dayToRemove));
                        if (fileToRemove.exists()) {
                            // noinspection ResultOfMethodCallIgnored
                            fileToRemove.delete();
                        }
                    }
                }
            } catch (Throwable t) {
            }
        }
    }

    public CountStore(Context context, boolean loadAsync, boolean deleteOld, String key) {
        this.context = context.getApplicationContext();
        this.asyncLoad = loadAsync;
        this.cleanOld = deleteOld;
        if (deleteOld) {
            dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        }
        // The prefix is the digest of a fixed string plus the package name, with a fixed fallback
        // when hashing yields nothing. A non-empty key is appended after a separator.
        String prefix = digestHex(StringDecoder.xorDecode(new byte[]{},new byte[]{}) + this.context.getPackageName());
        if (TextUtils.isEmpty(prefix)) {
            prefix = StringDecoder.xorDecode(new byte[]{},new byte[]{});
        }
        this.fileKeyPrefix = !TextUtils.isEmpty(key)
                ? StringBuilders2.newBuilder(prefix).append(StringDecoder.xorDecode(new byte[]{},new byte[]{}))
                .append(key).toString() : prefix;
        // A read or increment made before the queued task runs does the load itself, and the
        // queued task then returns early.
        if (asyncLoad) {
            ioExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    loadCounts(dayOfYear);
                }
            });
        } else {
            loadCounts(dayOfYear);
        }
    }

    /**
     * For example, prefix P and day 40 give P, a fixed separator, then 40.
     */
    public final String fileNameFor(int day) {
        return fileKeyPrefix + StringDecoder.xorDecode(new byte[]{},new byte[]{}) + day;
    }

    /**
     * Hashes the bytes of text in the platform default charset and renders each byte as lowercase
     * hex. Single-digit values such as 0x0a get a fixed prefix. Empty input or an unavailable
     * algorithm returns an empty string.
     */
    public static String digestHex(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(StringDecoder.xorDecode(new byte[]{},new byte[]{}));
            byte[] byteArray = digest.digest(text.getBytes());
            String hexStr = "";
            String hex;
            for (byte aByteArray : byteArray) {
                hex = Integer.toHexString(aByteArray & 0xFF);
                if (hex.length() == 1) {
                    hexStr += StringDecoder.xorDecode(new byte[]{},new byte[]{}) + hex;
                } else {
                    hexStr += hex;
                }
            }
            return hexStr;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

}
