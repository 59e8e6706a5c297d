/*
 * Sets ellipsizing, a line limit, a parsed color and a text size in one call. An unparsable color
 * string throws before the size is applied.
 */
package com.dornevan.ads;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

public final class TextViewStyler {
    public static void applyTextStyle(TextView view, TextUtils.TruncateAt mode, int maxLines, String color, int unit, float size) {
        view.setEllipsize(mode);
        view.setMaxLines(maxLines);
        view.setTextColor(Color.parseColor(color));
        view.setTextSize(unit, size);
    }
}
