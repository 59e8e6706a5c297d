// Stand-in for the Xiaomi mediation SDK's MMAdImage: an ad image by its address (the stand-in's ads have none).
package com.xiaomi.ad.mediation;

public class MMAdImage {
    private final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
