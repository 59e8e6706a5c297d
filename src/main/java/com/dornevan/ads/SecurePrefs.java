/*
 * Static string storage that encrypts keys and values before handing them to a lazily created,
 * shared SecureStorage. putString updates the in-memory map under the storage lock, then queues a
 * PrefsWriteTask on the storage executor. getString looks up the encrypted key through the storage
 * reader and decrypts the stored hex value back into text.
 */
package com.dornevan.ads;

import android.content.Context;
import android.text.TextUtils;

public class SecurePrefs {
    public static SecureStorage storage;

    public static String getString(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        if (storage == null) {
            storage = new SecureStorage(context);
        }
        SecureStorage current = storage;
        if (current.reader == null) {
            current.reader = current.new Reader();
        }
        SecureStorage.Reader reader = current.reader;
        try {
            String hex = reader.getString(StringDecoder.desEncryptHex(key.getBytes("UTF-8")), null);
            // For example, "0aff" gives the bytes 0x0a and 0xff; an odd final character is
            // dropped.
            if (!TextUtils.isEmpty(hex)) {
                // the stored value is hex text, two characters per byte
                int length = hex.length() / 2;
                byte[] bytes = new byte[length];
                for (int i = 0; i < length; i++) {
                    int offset = i * 2;
                    bytes[i] = Integer.valueOf(hex.substring(offset, offset + 2), 16).byteValue();
                }
                return StringDecoder.decryptToString(bytes);
            }
        } catch (Exception ignored) {
            // Any failure, such as non-hex text, returns null, whereas a missing key returns an
            // empty string.
            return null;
        }
        return "";
    }

    public static void putString(Context context, String key, String value) {
        try {
            // A null context, an empty key or an empty value stores nothing, and any failure is
            // silently dropped.
            if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return;
            }
            String encodedKey = StringDecoder.desEncryptHex(key.getBytes("UTF-8"));
            String encodedValue = StringDecoder.desEncryptHex(value.getBytes("UTF-8"));
            if (storage == null) {
                storage = new SecureStorage(context);
            }
            SecureStorage current = storage;
            if (current.editor == null) {
                current.editor = current.new PrefsEditor();
            }
            SecureStorage.PrefsEditor editor = current.editor;
            synchronized (current.lock) {
                current.getValues().put(encodedKey, encodedValue);
            }
            SecureStorage.executor.execute(new PrefsWriteTask(editor));

        } catch (Exception e) {
        }
    }
}
