/*
 * A FrameLayout that tells a drag apart from a tap using the system touch slop and reports drag
 * steps to a DragListener. onInterceptTouchEvent takes the gesture from the children once a move
 * passes the slop. onTouchEvent then marks dragging, reports the delta and moves the reference
 * point. The two methods share the last touch point and the dragging flag, and each ACTION_DOWN
 * resets them.
 */
package com.minomex.ads;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

// 可拖拽的 FrameLayout 容器
public class DraggableFrameLayout extends FrameLayout {
    public float lastTouchX;
    public float lastTouchY;
    // 当前是否正在拖动的标志位
    public boolean dragging = false;
    public float touchSlop;
    /**
     * Optional; while it is null, drags are still detected and consumed but not reported.
     */
    public DragListener dragListener;

    public DraggableFrameLayout(Context context) {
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
                    // Taking over the gesture sends the children a cancel, so a child's pending
                    // press is dropped once the finger moves past the slop.
                    return true;
                }
                break;
            }
        }
        // Below the slop, the default handling lets children receive taps normally.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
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
                    // Resetting to the current raw point makes each reported delta relative to the
                    // last callback. Summing all callbacks gives the total distance travelled
                    // since the drag began.
                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                    if (dragListener != null) {
                        dragListener.onDrag(dx, dy);
                    }
                }
                break;
            }
        }
        // While dragging, the up event is also consumed, so no click fires at the end of a drag.
        if (dragging) return true;
        return super.onTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    // 定义一个接口，用来回调 PopupWindow 的位置
    public interface DragListener {
        /**
         * dx and dy are raw screen pixels since the previous callback, not since the gesture
         * started.
         */
        void onDrag(float dx, float dy);
    }

}
