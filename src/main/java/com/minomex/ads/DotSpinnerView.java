/*
 * Draws a ring of evenly spaced dots inside the smaller half-dimension of the view and lights a
 * moving band of dotCount of them as a spinner. onDraw does the geometry and, when
 * animationPending is set, starts an endless ValueAnimator. The animator's values come back
 * through onAnimationUpdate as animationOffset, and each one triggers another draw. onSizeChanged
 * and onDetachedFromWindow set the pending flag, so the animation starts on the first draw after
 * layout and is cancelled on detach, then restarted on the first draw after it is set again.
 */
package com.minomex.ads;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 自定义旋转动画视图，以点阵形式旋转显示
 * 通过数学计算在画布上均匀分布小点，并以圆形排列进行动画旋转
 */
public class DotSpinnerView extends View implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Only used to set the paint's text size; onDraw draws no text.
     */
    public int textSize = 14;          // 预留字体大小属性
    public int dotRadius = 0;          // 点半径像素属性，控制每个小点的尺寸
    /**
     * Angle in radians between neighbouring dots, before onDraw spreads the leftover angle over
     * the slots.
     */
    public float gapAngle = 0;         // 点间距角度属性，控制点之间的间隔
    public TextPaint paint;
    public ValueAnimator spinAnimator = null;
    /**
     * Consumed by the next onDraw, which then builds and starts the animator.
     */
    public boolean animationPending = false;
    /**
     * Index of the leading dot of the lit band, written by onAnimationUpdate.
     */
    public int animationOffset = 0;
    /**
     * Read only when the paint is created; setColor updates both this and the paint.
     */
    public int dotColor = 0xFFF3640C;  // 点颜色
    /**
     * onDraw may cut this to a third of the ring's slots, and the reduced value is kept for later
     * draws.
     */
    public int dotCount = 9;           // 点数量，控制动画循环中的点数目
    public boolean fadeTail = false;   // 是否渐变尾部特效，控制点依次变透明

    /**
     * 构造函数
     * @param context 上下文
     */
    public DotSpinnerView(Context context) {
        super(context);
        paint = createPaint();
        // Default dot radius is 5 dp converted to pixels, and the gap is 6 degrees stored in
        // radians.
        dotRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        gapAngle = (float) Math.toRadians(6);
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * 绘制视图，处理点阵旋转动画效果
     * 核心算法：通过数学计算在圆形轨迹上均匀分布小点
     * 1. 计算每个点占用的角度 = 点本身角度 + 间隙角度
     * 2. 根据可用圆周计算最大点数
     * 3. 分配所有点到圆形轨迹上形成环形
     * 4. 根据动画偏移量显示可见的点带
     * 5. 支持变透明尾部效果
     * @param canvas 绘制画布
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int w = getWidth();
        final int h = getHeight();
        // Nothing is drawn until layout gives the view a size.
        if (w == 0 || h == 0) {
            return;
        }
        final int cx = w / 2;
        final int cy = h / 2;
        // The ring fits the smaller half-dimension, so a 100×60 view gets radius 30.
        int radius = Math.min(cx, cy);
        if (radius == 0) {
            return;
        }

        final int saved = canvas.save();
        canvas.translate(cx, cy);

        // 计算每个点"占用"的角度
        float halfDotAngle = (float) Math.asin(1.0f * this.dotRadius / radius);
        float dotAngle = (float) (Math.abs(halfDotAngle) * 2);
        float angle_width = this.gapAngle + dotAngle;

        int maxCount = (int) ((Math.PI * 2) / angle_width);
        // 除不尽的部分平均加到点的间隙中，使所有点正好铺满2π
        float angle_gap = (float) ((Math.PI * 2 - maxCount * (angle_width)) / maxCount);

        // 点中心所在圆的半径
        int dotLimitCenter = radius - this.dotRadius;

        // With radius 30 and the same dot, maxCount is 14, so the default 9 exceeds 7 and becomes
        // 14 / 3 = 4.
        if (this.dotCount > (maxCount / 2)) {
            this.dotCount = maxCount / (3);
        }
        // 通过动画偏移量确定待渲染的点区段
        int startDotIndex = this.animationOffset;
        // The band runs downward from the offset: with offset 2 and 4 dots, i takes 2, 1, 0 and
        // -1, and the negative index wraps to maxCount - 1.
        int stopDotIndex = startDotIndex - this.dotCount;
        int countRenderPos = 0;

        // RGB is read once before the loop because the loop overwrites the paint's alpha on every
        // dot.
        int colorRGB = this.paint.getColor();
        for (int i = startDotIndex; i > stopDotIndex; i--) {
            // 节点序号
            int nodeIndex = i < 0 ? maxCount + i : i;

            //   点间距  +  补齐间隙  +  点大小，再加半个点角
            float angleApply = (gapAngle + angle_gap + dotAngle) * (nodeIndex - 1) + dotAngle / 2;
            // Each step is dot + gap + leftover, so maxCount steps make exactly 2π; node n sits at
            // step n - 1, offset by half a dot, and angles grow clockwise on screen because y
            // points down.
            int x = (int) (dotLimitCenter * Math.cos(angleApply));
            int y = (int) (dotLimitCenter * Math.sin(angleApply));

            int a = 0xFF;

            // With fading on and 4 dots the alphas are 255, 191, 127 and 63, so the leading dot is
            // brightest; with fading off every dot is opaque.
            if (this.fadeTail) {
                // 尾段透明度从 0xFF 逐步递减
                a = (int) ((this.dotCount - countRenderPos) * 1.0f / this.dotCount * 0xFF);
            }
            countRenderPos++;
            int r = Color.red(colorRGB);
            int g = Color.green(colorRGB);
            int b = Color.blue(colorRGB);
            // The paint keeps the last dot's alpha after the loop.
            this.paint.setColor(a << 24 | r << 16 | g << 8 | b);

            canvas.drawCircle(x, y, this.dotRadius, this.paint);
        }
        canvas.restoreToCount(saved);

        // The animator is built here because maxCount is known only after the geometry above; any
        // earlier animator is cancelled first so only one drives the offset.
        if (animationPending) {
            animationPending = false;
            if (spinAnimator != null) {
                spinAnimator.cancel();
            }
            // maxCount is given as the end value, and with a linear interpolator and infinite
            // restarts the band sweeps the ring every 800 ms.
            this.spinAnimator = ValueAnimator.ofInt(maxCount).setDuration(800);
            this.spinAnimator.setInterpolator(new LinearInterpolator());
            this.spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
            this.spinAnimator.setRepeatMode(ValueAnimator.RESTART);
            this.spinAnimator.addUpdateListener(DotSpinnerView.this);
            this.spinAnimator.start();
        }
    }

    /**
     * 创建画笔，设置点显示的基础样式
     * @return 配置好的画笔对象
     */
    public final TextPaint createPaint() {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(dotColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, textSize, getResources().getDisplayMetrics()));
        return textPaint;
    }

    /**
     * 动画更新监听器，处理旋转动画的偏移量更新
     * 更新动画偏移量并重绘视图
     * @param animation 值动画器，提供当前动画值
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // invalidate schedules onDraw, which reads the new offset.
        this.animationOffset = (Integer) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * 视图从窗口分离时的回调，取消正在进行的动画
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching cancels and drops the animator and sets the pending flag, so the next draw
        // after reattachment restarts it.
        if (this.spinAnimator != null) {
            this.spinAnimator.cancel();
        }
        this.spinAnimator = null;
        this.animationPending = true;
    }

    /**
     * 测量视图的宽度和高度，非精确模式下默认尺寸为320像素加上下内边距
     * @param widthMeasureSpec 宽度测量规范
     * @param heightMeasureSpec 高度测量规范
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by super.onMeasure is replaced by setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height;
        int width;
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            default:
                // Non-exact specs get 320 raw pixels plus padding, not dp, so the physical size
                // varies with screen density.
                height = 320 + getPaddingTop() + getPaddingBottom();
                break;
        }
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            default:
                width = 320 + getPaddingLeft() + getPaddingRight();
                break;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 尺寸变化时的回调，标记在下次绘制时重新启动动画
     * @param w 新的宽度
     * @param h 新的高度
     * @param oldw 旧的宽度
     * @param oldh 旧的高度
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        animationPending = true;
    }

    /**
     * 设置点的自定义颜色
     * @param color 颜色值（ARGB格式）
     */
    public void setColor(int color) {
        // onDraw uses only this color's RGB and replaces its alpha with 255 or the fade value.
        this.dotColor = color;
        if (this.paint == null) {
            this.paint = this.createPaint();
        }
        this.paint.setColor(color);
    }

    /**
     * 设置是否启用变透明尾部效果
     * @param decrese 是否启用变透明效果
     */
    public void setDecreseColor(boolean decrese) {
        // Takes effect on the next draw.
        this.fadeTail = decrese;
    }
}
