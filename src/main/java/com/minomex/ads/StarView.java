/*
 * Draws one five-pointed star scaled to the view's shorter side. It is filled orange when chosen,
 * filled grey when not chosen but noChooseFill is set, and always gets an orange outline.
 * setNoChooseFill redraws; chosen and index are plain fields, so changing them does not repaint.
 */
package com.minomex.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/** One star of a feed ad's five-star rating: filled orange when chosen, else an orange outline (grey fill if noChooseFill). */
public class StarView extends View {
    public boolean chosen;
    public boolean noChooseFill;
    public int index;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public StarView(Context context) {
        super(context);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNoChooseFill(boolean noChooseFill) {
        this.noChooseFill = noChooseFill;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(cx, cy);
        // The Path field is reused on every draw, so it is cleared before the points are added
        // again.
        path.reset();
        // Ten vertices alternate between the outer radius and 0.4 of it, in 36° steps. i=0 sits at
        // −π/2, straight up, because screen y grows downward, and i=1 is the inner corner 36°
        // clockwise.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float r = i % 2 == 0 ? outer : outer * 0.4f;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        if (chosen || noChooseFill) {
            paint.setStyle(Paint.Style.FILL);
            // chosen takes precedence: a chosen star is orange even when noChooseFill is set.
            paint.setColor(chosen ? 0xFFFF9933 : 0xFFCCCCCC);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        // The stroke scales with the view. For example, a 100 px square gives outer 50 and a 5 px
        // outline.
        paint.setStrokeWidth(outer / 10);
        paint.setColor(0xFFFF9933);
        canvas.drawPath(path, paint);
    }
}
