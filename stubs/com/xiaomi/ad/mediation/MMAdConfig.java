// Stand-in for the Xiaomi mediation SDK's MMAdConfig: the options of a load; the stand-in keeps only the container a splash or template ad shows in.
package com.xiaomi.ad.mediation;

import android.view.ViewGroup;

public class MMAdConfig {
    private ViewGroup container;

    public void setSplashContainer(ViewGroup container) {
        this.container = container;
    }

    public void setTemplateContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }
}
