/*
 * One shared instance keeps the latest settings text, which is empty until update stores a value.
 */
package com.dornevan.ads;

/** Keeps the settings text of the base config. */
public final class SettingsHolder {
    private static final SettingsHolder instance = new SettingsHolder();

    public String settings = "";

    public static SettingsHolder getInstance() {
        return instance;
    }

    public void update(String settings) {
        this.settings = settings;
    }
}
