package com.core.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad-position lists kept on the device by config name. The config callbacks look a name up here
 * (AdManager2.findConfigValue, AdConfig.resolvePosition) and a list found replaces the one the
 * server sent.
 */
public class ConfigStore {
    public static final Map<String, String> values = new HashMap<>();
}
