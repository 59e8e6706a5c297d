package com.dornevan.ads;

import android.content.Context;

import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PrefsWriteTask implements Runnable {
    public final SecureStorage.PrefsEditor owner;

    public PrefsWriteTask(SecureStorage.PrefsEditor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SecureStorage storage = owner.storage;
        synchronized (storage.lock) {
            OutputStream fos = null;
            ObjectOutputStream oos = null;
            try {
                fos = storage.context.openFileOutput("share_prefs", Context.MODE_PRIVATE);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(storage.buildPrefs());
            } catch (Throwable ignored) {
            } finally {
                try {
                    if (oos != null) {
                        oos.close();
                    } else if (fos != null) {
                        fos.close();
                    }
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
