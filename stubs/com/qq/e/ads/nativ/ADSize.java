// Stand-in for GDT's ADSize: the placeholder sizes itself, so the size is not kept.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
