package com.dornevan.ads;

import android.view.View;

public interface ViewEventListener {
    void onViewEvent(String name, View view, int x, int y);
}
