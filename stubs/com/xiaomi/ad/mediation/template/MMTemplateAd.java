// Stand-in for the Xiaomi mediation SDK's MMTemplateAd: showAd puts a placeholder in its container, reports render success and shown, and clicked on a click; destroy takes it out. Its weight is the SDK ads' (MMBaseAd).
package com.xiaomi.ad.mediation.template;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.sdk.MMBaseAd;

import standin.AdStandIn;

public class MMTemplateAd extends MMBaseAd {
    private final ViewGroup container;
    private View view;

    public MMTemplateAd(String tagId, ViewGroup container) {
        super(tagId);
        this.container = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        AdStandIn.post(() -> {
            view = AdStandIn.placeholder(container.getContext(), tagId, v -> listener.onAdClicked());
            container.addView(view);
            listener.onAdRenderSuccess();
            listener.onAdShow();
        });
    }

    public void destroy() {
        if (view != null) {
            container.removeView(view);
            view = null;
        }
    }

    public interface TemplateAdInteractionListener {
        void onAdRenderSuccess();

        void onAdShow();

        void onAdClicked();
    }
}
