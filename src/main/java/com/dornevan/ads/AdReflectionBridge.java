/*
 * A shared static map from the tracking id of a click to the ad's info. getBannerInfo turns a
 * missing or null entry into an empty string, so callers never get null.
 */
package com.dornevan.ads;

import java.util.HashMap;
import java.util.Map;

/** What is known of the clicked ads, by the tracking id of the click: the install reports send it along. */
public class AdReflectionBridge {
    public static final Map<String, String> bannerInfo = new HashMap<>();

    public static String getBannerInfo(String trackingId) {
        String info = bannerInfo.get(trackingId);
        return info == null ? "" : info;
    }
}
