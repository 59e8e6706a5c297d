package com.minomex.ads;

import android.view.View;

import com.dornevan.ads.ActivityUtils;

/** The view a close button is, made in the app's context. */
public class BaseCloseView extends View {

    public BaseCloseView() {
        super(ActivityUtils.getAppContext());
    }
}
