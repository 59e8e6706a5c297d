/*
 * Reports whether the template's brick type equals the given string. TextUtils.equals is used, so
 * two nulls also count as a match.
 */
package com.dornevan.ads;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.dynamic.e.DynamicLayoutNode;

public final class TemplateTypeChecker {

    public static boolean isTemplateType(DynamicLayoutNode template, String type) {
        if (TextUtils.equals(template.getBrick().getType(), type)) {
            return true;
        }
        return false;
    }
}
