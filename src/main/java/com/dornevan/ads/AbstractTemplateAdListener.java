/*
 * Base class for template-ad listeners. It passes 0 to the AdListenerBase constructor and makes
 * each subclass receive the ready ad as a TemplateAdHolder through onAdReady.
 */
package com.dornevan.ads;

import com.xiaomi.ad.mediation.template.MMAdTemplate;

public abstract class AbstractTemplateAdListener extends AdListenerBase
        implements MMAdTemplate.TemplateAdListener {
    public AbstractTemplateAdListener() {
        super(0);
    }

    public abstract void onAdReady(TemplateAdHolder ad);
}
