// Stand-in for the FloatMenu library's dot view: a round dot drawn at the size its animated value gives.
package com.yw.game.floatmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class DotImageView extends View {
    /** The dot's size, from 0 (none) to 1 (the whole view). */
    public float dotScale = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotImageView(Context context) {
        super(context);
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f * dotScale, paint);
    }
}
