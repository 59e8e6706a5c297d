/*
 * Finds the name of the current process by trying up to three sources in order, moving to the next
 * only when the previous one yields nothing.
 */
package com.dornevan.ads;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public class ProcessUtils {
    public static String getCurrentProcessName() {
        String processName = null;
        // On API 28 and later the platform call answers directly; older releases take the
        // reflective path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            try {
                // The class is loaded without initialising it, and its static method is invoked
                // with no receiver.
                Method declaredMethod = Class.forName(StringDecoder.xorDecode(new byte[]{}, new byte[]{}), false, Application.class.getClassLoader()).getDeclaredMethod(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                declaredMethod.setAccessible(true);
                Object invoke = declaredMethod.invoke(null, new Object[0]);
                if (invoke instanceof String) {
                    processName = (String)invoke;
                }
            } catch (Throwable th) {
                processName = null;
            }
        }
        // Catches both a null and an empty name from either earlier branch.
        if (TextUtils.isEmpty(processName)) {
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(StringDecoder.xorDecode(new byte[]{}, new byte[]{})))) {
                // Only the first line is read, with surrounding whitespace trimmed.
                processName = bufferedReader.readLine().trim();
            } catch (IOException e) {
                processName = null;
            }
        }
        // Null when every source fails.
        return processName;
    }
}
