package com.minomex.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.dornevan.ads.DimensionUtils;

public class RoundedCornerLayout extends FrameLayout {
    public Paint bitmapPaint;
    public Bitmap maskBitmap;
    public Paint clearPaint;
    public float cornerRadius;

    public RoundedCornerLayout(Context context) {
        super(context);
        cornerRadius = DimensionUtils.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 15);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        super.draw(offscreenCanvas);

        if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth() || maskBitmap.getHeight() != canvas.getHeight()) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
            Canvas maskCanvas = new Canvas(maskBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            maskCanvas.drawRect(0, 0, width, height, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            RectF rect = new RectF(0, 0, width, height);
            maskCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        offscreenCanvas.drawBitmap(maskBitmap, 0, 0, clearPaint);
        canvas.drawBitmap(offscreenBitmap, 0, 0, bitmapPaint);
    }
}
