package com.dornevan.ads;

public final class TextBuilder {
    /**
     * Builds a formatted string containing text and value
     * 
     * @param prefix The text before the value
     * @param value The integer value
     * @param suffix The text after the value
     * @return The builder holding the formatted string
     */
    public static StringBuilder buildText(String prefix, int value, String suffix) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix).append(value).append(suffix);
        return sb;
    }
}
