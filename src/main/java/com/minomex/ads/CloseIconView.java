package com.minomex.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import com.dornevan.ads.DimensionUtils;

public class CloseIconView extends View {
    public int fillColor;
    public int strokeColor;

    public int shape;

    public int strokeWidth;
    public Paint paint;

    public CloseIconView(Context context) {
        super(context);
        int strokeWidth = (int) DimensionUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 1);
        strokeColor = Color.GRAY;
        fillColor = Color.WHITE;
        this.strokeWidth = strokeWidth;
        shape = 0;

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(255);
        switch (shape) {
            case 0:
                int radius = width / 2;
                if (width > height) {
                    radius = height / 2;
                }
                canvas.drawCircle(width / 2, height / 2, radius, paint);
                break;
            case 1:
                canvas.drawRect(0, 0, width, height, paint);
                break;
        }

        paint.setColor(strokeColor);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawLine(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom(), paint);
        canvas.drawLine(width - getPaddingRight(), getPaddingTop(), getPaddingLeft(), height - getPaddingBottom(), paint);
    }

    /**
     * @param shape 0:circle,1:rect
     */
    public void setShape(int shape) {
        this.shape = shape;
    }
}
