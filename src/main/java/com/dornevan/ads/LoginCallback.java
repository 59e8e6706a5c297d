package com.dornevan.ads;

public interface LoginCallback {
    void callback(boolean p1, boolean p2, String p3, String p4, String p5, String p6);

    void loginMi();
}
