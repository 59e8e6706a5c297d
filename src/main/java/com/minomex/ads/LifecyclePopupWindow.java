/*
 * Keeps a PopupWindow on screen until its anchor Activity is destroyed or cleanup is called.
 * dismiss is a no-op, and an application-wide lifecycle listener registered in the constructor
 * calls cleanup when the anchor is destroyed. cleanup closes the window and removes that listener,
 * while popupListener moves the window by drag deltas through update.
 */
package com.minomex.ads;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 生命周期管理的PopupWindow基类
 * 监听Activity生命周期，在锚点Activity销毁时自动关闭窗口并注销监听
 */
public class LifecyclePopupWindow extends PopupWindow {

    public Activity anchorActivity;  // 锚点Activity，用于生命周期监听
    /**
     * Current window position, advanced by each drag delta.
     */
    public int offsetX, offsetY;     // 窗口在屏幕上的坐标偏移位置

    /**
     * 构造函数
     * @param activity 锚点Activity
     * @param x 窗口显示的X坐标
     * @param y 窗口显示的Y坐标
     */
    public LifecyclePopupWindow(Activity activity, int x, int y) {
        super(activity);
        this.anchorActivity = activity;
        this.offsetX = x;
        this.offsetY = y;
        
        // 设置窗口属性
        setFocusable(false);                       // 不获取焦点
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);   // 根据内容调整宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  // 根据内容调整高度
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));   // 透明背景
        
        // 注册生命周期监听
        this.anchorActivity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void dismiss() {
        // 忽略外部的dismiss调用，窗口只通过cleanup关闭
    }

    /**
     * 清理资源和生命周期监听器
     * 关闭PopupWindow并取消生命周期监听
     */
    public void cleanup() {
        // super.dismiss bypasses the no-op override; any error from unregistering is swallowed.
        super.dismiss();
        try {
            anchorActivity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Throwable ignore) {
        }
    }

    /**
     * 拖动事件监听器
     * 窗口随手指移动
     */
    public DraggableFeedAdView.DragCallback popupListener = new DraggableFeedAdView.DragCallback() {
        @Override
        public void onDrag(float dx, float dy) {
            // Each delta is truncated to int per event, so fractional movement is dropped rather
            // than accumulated.
            offsetX += (int) dx;
            offsetY += (int) dy;
            // A width and height of -1 keep the current size.
            update(offsetX, offsetY, -1, -1);
        }
    };

    /**
     * 拖动辅助工具
     */
    public DraggableFeedAdView popupHelper;

    /**
     * Activity生命周期监听器
     * 锚点Activity销毁时清理资源
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        /**
         * Activity销毁时的回调
         * 只有在销毁的Activity是锚点Activity时才会执行cleanup
         * 
         * @param activity 即将销毁的Activity
         */
        @Override
        public void onActivityDestroyed(Activity activity) {
            // The listener sees every Activity of the application, so this check limits cleanup to
            // the anchor.
            if (activity != null && activity.equals(anchorActivity)) {
                cleanup();
            }
        }
    };
}
