/*
 * Wraps the template ads from one load and reads the weight the SDK gives the first one.
 */
package com.dornevan.ads;

import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

/** The Xiaomi template ads one load answered with. */
public class TemplateAdHolder {
    public final List<MMTemplateAd> ads;

    public TemplateAdHolder(List<MMTemplateAd> ads) {
        this.ads = ads;
    }

    /** The SDK's weight of the first ad; "" when there is none. */
    public String getFirstWeight() {
        // An empty list gives "" rather than failing on get(0).
        return ads.isEmpty() ? "" : ads.get(0).getWeight();
    }
}
