/*
 * Turns finger drags on an ad container into movement callbacks, while taps still reach the child
 * views. onInterceptTouchEvent records the down point and takes over the gesture once a move
 * passes the system touch slop. onTouchEvent then sets the dragging flag, hands the step deltas to
 * the DragCallback, and moves the reference point so each callback carries only the movement since
 * the previous one. Both methods share lastTouchX/lastTouchY and the dragging flag, and a new
 * ACTION_DOWN starts a fresh gesture. Static and private helpers detach a view from its parent,
 * convert dp to pixels and build a rounded stroked background.
 */
package com.minomex.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.dornevan.ads.DrawableFactory;
import com.dornevan.ads.StringDecoder;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

// 可拖拽的原生广告容器
public class DraggableFeedAdView extends FrameLayout {
    public MMFeedAd feedAd;
    public View.OnClickListener clickListener;
    /**
     * Raw screen coordinates are used so the delta stays correct even while the container itself
     * moves with the drag.
     */
    public float lastTouchX;
    public float lastTouchY;
    // 当前是否正在拖动的标志位
    public boolean dragging = false;
    /**
     * The platform's minimum move distance in pixels for this display; it is the line between a
     * tap and a drag.
     */
    public float touchSlop;
    public DragCallback dragListener;
    public MMFeedAd.FeedAdInteractionListener interactionListener;

    public DraggableFeedAdView(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // 获取滑动阈值
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 监听触屏事件
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // 记录触屏开始的触点位置
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - lastTouchX;
                float dy = event.getRawY() - lastTouchY;
                // 判断用户操作是否是滑动
                if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                    return true;
                }
                break;
            }
        }
        // The FrameLayout default normally does not intercept, so the down and small moves stay
        // with the children.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If no child consumed the down, events arrive here from the start; otherwise the first
        // event here follows the interception, still measured from the recorded down point.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // 按下时重置拖动状态并记录触点位置
                dragging = false;
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - lastTouchX;
                float dy = event.getRawY() - lastTouchY;
                // 手指滑动超过最小阈值时，认为开始拖动
                if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                    dragging = true;
                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                    if (dragListener != null) {
                        dragListener.onDrag(dx, dy);
                    }
                }
                break;
            }
        }
        // Once dragging, every later event of the gesture is consumed, including the up, so the
        // base class never treats a drag as a click; the flag stays set until the next down.
        if (dragging) return true;
        return super.onTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDragListener(DragCallback listener) {
        this.dragListener = listener;
    }

    /**
     * Returns quietly for a null child, a detached child or a parent that is not a ViewGroup, and
     * swallows any exception thrown while removing.
     */
    public static void removeFromParent(DraggableFeedAdView adView, View child) {
        try {
            if (null == child) {
                return;
            }
            ViewParent parent = child.getParent();
            if (null == parent) {
                return;
            }
            // 只处理 ViewGroup 类型的父容器
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(child);
            }
        } catch (Throwable e) {
        }
    }

    // 定义一个接口，用来回调 PopupWindow 的位置
    public interface DragCallback {
        /**
         * Receives the raw pixel movement since the last reported position, positive to the right
         * and downward.
         */
        void onDrag(float dx, float dy);
    }


    /**
     * applyDimension multiplies by the display density; for example, 5 dp at density 3.0 gives 15
     * px, and the cast truncates any fraction.
     */
    public int dpToPx(float dp) {
        Resources r = getContext().getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Uses a 1 dp stroke and 5 dp corners; the fill and stroke colors come from decoded strings
     * given to Color.parseColor, which throws on text that is not a color.
     */
    private GradientDrawable getDownloadViewGradientDrawable() {
        int width = dpToPx(1.0F);
        int radius = dpToPx(5.0F);
        int strokeColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        GradientDrawable drawable = DrawableFactory.createGradientDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        drawable.setCornerRadius(radius);
        drawable.setStroke(width, strokeColor);
        return drawable;
    }
}
