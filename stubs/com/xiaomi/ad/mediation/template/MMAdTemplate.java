// Stand-in for the Xiaomi mediation SDK's MMAdTemplate: loads a template ad for a tag id, to show in the config's container, and answers on the main looper (an error for a null tag id).
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

import standin.AdStandIn;

public class MMAdTemplate {
    private final String tagId;

    public MMAdTemplate(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        AdStandIn.answer(tagId, () -> listener.onTemplateAdLoadError(new MMAdError(AdStandIn.NO_SLOT, AdStandIn.NO_SLOT_MSG)),
                () -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(tagId, config.getContainer()))));
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
