/*
 * Forwards the attach and detach events of a view held inside the activity's UnityPlayer to one
 * SplashListener kept by a lazily created singleton. attach reads, by reflection, the player from
 * the activity's direct superclass and then the view from that player. When a field is missing or
 * inaccessible, or the view is null, it instead calls onSplashShow at once and onSplashHide 3000
 * ms later.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.game.dqpmhcr.cn.huawei.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class SplashScreen {
    private static SplashScreen instance;
    private static final Object LOCKER = new Object();
    private SplashListener splashListener;
    public interface SplashListener {
        /**
         * Optional; only onSplashHide must be implemented.
         */
        default void onSplashShow() {};
        void onSplashHide();
    }

    public static SplashScreen getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) instance = new SplashScreen();
            }
        }
        return instance;
    }

    /**
     * Reads the listener at call time, so a listener set after attach still receives events; if
     * none is set, the event is dropped.
     */
    private static void onHide() {
        final SplashListener listener = getInstance().splashListener;
        if (listener != null) listener.onSplashHide();
    }
    private static void onShow() {
        final SplashListener listener = getInstance().splashListener;
        if (listener != null) listener.onSplashShow();
    }

    public void setSplashListener(SplashListener listener) { splashListener = listener; }

    public static SplashScreen attach(Activity activity) {
        try {
            Class<?> clazz = activity.getClass();
            Class<?> superClass = clazz.getSuperclass();
            // Only the direct superclass is searched, unlike the class walk in Loading.
            Field mUnityPlayerField = superClass.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            mUnityPlayerField.setAccessible(true);
            UnityPlayer unityPlayer = (UnityPlayer) mUnityPlayerField.get(activity);
            Class<?> unityClass = unityPlayer.getClass();
            Field mxlField = unityClass.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            mxlField.setAccessible(true);
            View xlayout = (View) mxlField.get(unityPlayer);
            // A null view takes the same timed fallback as a missing field.
            if (xlayout == null) throw new IllegalAccessException();
            xlayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) { onShow(); }
                @Override
                public void onViewDetachedFromWindow(View v) { onHide(); }
            });
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            onShow();
            // Fallback timing is fixed: show now, hide 3000 ms later on the main looper.
            final Handler handler = new Handler(UnityPlayer.currentActivity.getMainLooper());
            handler.postDelayed(new Runnable() { public void run() { onHide(); } }, 3000);
        }
        return getInstance();
    }
}
