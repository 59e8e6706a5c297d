// Stand-in for the Xiaomi mediation SDK's ad base: the tag id an ad was loaded for, and its weight.
package com.xiaomi.ad.mediation.sdk;

public abstract class MMBaseAd {
    protected final String tagId;

    protected MMBaseAd(String tagId) {
        this.tagId = tagId;
    }

    /** The stand-in's ads all weigh the same. */
    public String getWeight() {
        return "0";
    }
}
