package com.dornevan.ads;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.e.t;

public final class TemplateTypeChecker {

    public static boolean isTemplateType(t template, String type) {
        if (TextUtils.equals(template.mr().getType(), type)) {
            return true;
        }
        return false;
    }
}
