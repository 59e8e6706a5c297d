/*
 * Static helpers shaped like Kotlin standard-library routines. They cover character comparison,
 * boxing a class handle's primitive type to its wrapper, floor modulus, radix checking and
 * normalizing small lists.
 */
package com.dornevan.ads;

import java.util.Collections;
import java.util.List;

import kotlin.collections.EmptyList;

public class CoreUtilsKt {

    public static final boolean equalsIgnoreCase(char ch1, char ch2, boolean ignoreCase) {
        if (ch1 == ch2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        else {
            // Compares both the upper-case and lower-case forms, so a match under either mapping
            // counts as equal.
            return Character.toUpperCase(ch1) == Character.toUpperCase(ch2) || Character.toLowerCase(ch1) == Character.toLowerCase(ch2);
        }
    }

    public static final <T> Class<T> javaObjectType(ClassHandle<T> handle) {
        if (handle == null) {
            Hasher.throwParameterNotNull("handle");
            throw null;
        }
        // Assumes every ClassHandle passed in is also a ClassProvider; any other handle makes this
        // cast throw ClassCastException.
        Class type = ((ClassProvider) handle).getJavaClass();
        if (!type.isPrimitive()) {
            return (Class) type;
        }
        // Maps a primitive class to its wrapper, e.g. int.class becomes Integer.class, so callers
        // treat a primitive and its boxed type alike.
        switch (type.getName()) {
            case "double":
                type = Double.class;
                break;
            case "int":
                type = Integer.class;
                break;
            case "byte":
                type = Byte.class;
                break;
            case "char":
                type = Character.class;
                break;
            case "long":
                type = Long.class;
                break;
            case "void":
                type = Void.class;
                break;
            case "boolean":
                type = Boolean.class;
                break;
            case "float":
                type = Float.class;
                break;
            case "short":
                type = Short.class;
                break;
            default:
                break;
        }
        return (Class) type;
    }

    public static final Void unsupportedLocalPropertyReference() {
        throw new UnsupportedOperationException("Not supported for local property reference.");
    }


    public static final int floorMod(int value, int other) {
        int mod = value % other;
        // mod >> 31 is all ones only when mod is negative, so other is added only then.
        // floorMod(-7, 3): -7 % 3 = -1, then -1 + 3 = 2. floorMod(7, 3) stays 1.
        return mod + (mod >> 31 & other);
    }

    public static final boolean isWhitespaceChar(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static final <T> List<T> singletonList(T element) {
        List<T> list = Collections.singletonList(element);
        Hasher.checkNotNull(list, "java.util.Collections.singletonList(element)");
        return list;
    }

    public static final int checkRadix(int radix) {
        // Accepts 2 through 36 inclusive; anything outside throws with a message that names the
        // valid range.
        if (2 > radix || 36 < radix) {
            throw new IllegalArgumentException(TextBuilder.buildText("radix ", radix, " was not in valid range ").append(new IntRange(2, 36)).toString());
        }
        return radix;
    }

    public static final <T> List<T> emptyOrSingleton(List<? extends T> list) {
        if (list.size() == 0) {
            // An empty input returns the shared EmptyList instance and a one-element input returns
            // a new singleton list. Longer lists are returned as the same object.
            return (List<T>) (List) EmptyList.INSTANCE;
        }
        return list.size() == 1 ? singletonList(list.get(0)) : (List<T>) list;
    }
}
