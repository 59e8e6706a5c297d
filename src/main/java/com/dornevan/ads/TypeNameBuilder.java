package com.dornevan.ads;

public final class TypeNameBuilder {

    public static String appendTypeName(Number number, StringBuilder stringBuilder, String suffix) {
        stringBuilder.append(number.getClass().getName());
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }
}
