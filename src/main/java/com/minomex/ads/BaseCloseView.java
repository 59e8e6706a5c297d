/*
 * Paints a round close control. The disc fills the view's shorter side in translucent dark grey,
 * and a white cross of 1 dp lines is drawn over its centre.
 */
package com.minomex.ads;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.dornevan.ads.ActivityUtils;
import com.dornevan.ads.ScreenUtils;

/** The view a close button is, made in the app's context. */
public class BaseCloseView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseCloseView() {
        // Built on the application context from ActivityUtils, so creating one needs no Activity
        // reference.
        super(ActivityUtils.getAppContext());
    }

    /** Draws the close: a dark grey disc with a white cross size dp wide. */
    public void drawClose(Canvas canvas, float size) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // half is half the cross's width in pixels. For example, size 10 at density 2 gives 20 px,
        // so each line runs 10 px either side of the centre.
        float half = ScreenUtils.dpToPx(getContext(), size) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAA333333);
        // A radius of min(cx, cy) makes the disc touch the shorter side, so it is never cut off by
        // the view's bounds.
        canvas.drawCircle(cx, cy, Math.min(cx, cy), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ScreenUtils.dpToPx(getContext(), 1));
        paint.setColor(0xFFFFFFFF);
        canvas.drawLine(cx - half, cy - half, cx + half, cy + half, paint);
        canvas.drawLine(cx + half, cy - half, cx - half, cy + half, paint);
    }
}
