package com.dornevan.ads;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Holds one reflectively created instance of a class found by name, plus two of its public
 * single-Context methods, all set in the static initializer; invokeStringMethod calls a given
 * method on that instance and returns its String result, or null.
 */
public class ReflectiveBridge {
    public static Object instance;
    public static Class<?> loadedClass;
    public static Method primaryMethod;
    public static Method secondaryMethod;

    // Loads the class and its Context methods once; on failure they stay null
    static {
        StringDecoder.xorDecode(new byte[]{}, new byte[]{});
        primaryMethod = null;
        secondaryMethod = null;
        try {
            loadedClass = Class.forName(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            // newInstance needs an accessible no-argument constructor; if it throws, loadedClass
            // is already set but instance stays null, so every later call returns null.
            instance = loadedClass.newInstance();

            // The result is dropped, but a missing method still throws here and skips the
            // remaining lookups, which leaves both Method fields null.
            loadedClass.getMethod(StringDecoder.xorDecode(new byte[]{},
                    new byte[]{}), Context.class);
            primaryMethod = loadedClass.getMethod(StringDecoder.xorDecode(new byte[]{},
                    new byte[]{}), Context.class);
            secondaryMethod = loadedClass.getMethod(StringDecoder.xorDecode(new byte[]{},
                    new byte[]{}), Context.class);
            loadedClass.getMethod(StringDecoder.xorDecode(new byte[]{},
                    new byte[]{}), Context.class);
        } catch (Exception e) {
            StringDecoder.xorDecode(new byte[]{}, new byte[]{});
            StringDecoder.xorDecode(new byte[]{},
                    new byte[]{});
        }
    }

    public static String invokeStringMethod(Context context, Method method) {
        if (instance != null && method != null) {
            try {
                Object result = method.invoke(instance, context);
                // A non-String result throws ClassCastException, which the catch below absorbs, so
                // null is returned.
                if (result != null) return (String) result;
            } catch (Throwable t) {
                StringDecoder.xorDecode(new byte[]{},
                        new byte[]{});
                t.getMessage();
            }
        }
        return null;
    }
}
