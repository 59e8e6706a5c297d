package com.dornevan.ads;

public final class RangeMapper {
    /**
     * Maps a value from one range to another:
     *   result = (value - origin) * scale + offset
     * 
     * @param value The original value
     * @param origin The origin value to subtract
     * @param scale The scale factor
     * @param offset The offset to add
     * @return The mapped value
     */
    public static float mapValue(float value, float origin, float scale, float offset) {
        return (value - origin) * scale + offset;
    }
}
