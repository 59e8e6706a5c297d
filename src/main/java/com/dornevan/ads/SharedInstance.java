package com.dornevan.ads;

public final class SharedInstance {
    /** Single instance of SharedInstance */
    public static final SharedInstance INSTANCE = new SharedInstance();
}
