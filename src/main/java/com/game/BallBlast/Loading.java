/*
 * Shows a full-window loading overlay over a Unity activity and pauses the Unity player while it
 * is up; the overlay has an indeterminate spinner and a caption and absorbs touches. One shared
 * instance, created on the first getInstance call, reads the activity's UnityPlayer by reflection.
 * show and hide may be called from any thread and pass view work to the UI thread through
 * runOnUiThread. A main-looper Handler runs a timeout that hides the overlay and resumes the
 * player. show(LoadingCallback) adds a guard so the callback runs once per show/hide cycle, and
 * observe hides the overlay when the first view is added to the decor view.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.dqpmhcr.cn.huawei.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Objects;

public class Loading {
    /**
     * Receives the instance once the overlay has been requested, so the caller can start its work
     * and call hide when done.
     */
    public interface LoadingCallback { void onLoading(Loading loading); }

    @SuppressLint("StaticFieldLeak")
    private static Loading instance;
    /**
     * Guards both singleton creation and the check-and-set of isLoading in show(LoadingCallback).
     */
    private static final Object LOCKER = new Object();
    /**
     * Set by show(LoadingCallback) and cleared only by hide, so repeat callbacks are blocked until
     * hide runs.
     */
    private boolean isLoading = false;
    /**
     * Bound to the main looper so delayTask runs on the UI thread, where hideLoadingView touches
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout loadingView;
    private UnityPlayer mUnityPlayer;
    /**
     * Timeout action that hides the overlay and resumes the player; timeout removes it before
     * re-posting, so at most one copy is pending.
     */
    private final Runnable delayTask = new Runnable() {
        @Override
        public void run() {
            hideLoadingView(true);
        }
    };

    /**
     * Must run on the UI thread; it pauses the player first, then builds the overlay and attaches
     * it to the decor view, where hideLoadingView later removes it.
     */
    private void createLoadingView() {
        mUnityPlayer.pause();
        loadingView = new FrameLayout(UnityPlayer.currentActivity);
        FrameLayout.LayoutParams pl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(pl);
        loadingView.setBackgroundColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.transparent));
        ProgressBar progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        // Looks up a drawable by name in the app package; getIdentifier returns 0 when there is
        // none, and the platform's default spinner is then kept.
        int imgId = UnityPlayer.currentActivity.getResources().getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
        if (imgId > 0) {
            Drawable progressDrawable = UnityPlayer.currentActivity.getResources().getDrawable(imgId);
            progressBar.setIndeterminateDrawable(progressDrawable);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(layoutParams);
        loadingView.addView(progressBar);
        TextView textView = new TextView(UnityPlayer.currentActivity);
        Locale locale = UnityPlayer.currentActivity.getResources().getConfiguration().getLocales().get(0);
        // Uses the first caption when the first configured locale's language is English, and the
        // second for any other or missing locale.
        if (locale != null && Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
            textView.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } else {
            textView.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        textView.setTextColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.white));
        textView.setTextSize(18);
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutParams.gravity = Gravity.CENTER;
        // Both children are centred, so the 80 px top margin drops the caption below the spinner
        // instead of over it.
        textLayoutParams.setMargins(0, 80, 0, 0);
        textView.setLayoutParams(textLayoutParams);
        loadingView.addView(textView);
        // A clickable overlay consumes touches so they do not reach the game underneath.
        loadingView.setClickable(true);
        this.decorView().addView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
    }
    private ViewGroup decorView() { return (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView(); }
    /**
     * Double-checked lazy init; the constructor reads UnityPlayer.currentActivity, so that
     * activity must be set before the first call.
     */
    public static Loading getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) instance = new Loading();
            }
        }
        return instance;
    }
    /**
     * The view leaves the decor view only when the player was found, but the reference is always
     * cleared, so the next show builds a fresh overlay.
     */
    private synchronized void hideLoadingView(boolean resumeAfterHide) {
        if (this.loadingView == null) return;
        this.loadingView.setVisibility(View.GONE);
        if (this.mUnityPlayer != null) {
            if (resumeAfterHide) this.mUnityPlayer.resume();
            this.decorView().removeView(this.loadingView);
        }
        this.loadingView = null;
    }
    /**
     * Returns false only when the decor view is null; the listener unregisters itself on the first
     * added child, so it fires once per observe call.
     */
    public boolean observe() {
        ViewGroup rootView = (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
        if (rootView == null) return false;
        rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // builds a diagnostic message that is not used
                StringFog.decrypt(new byte[]{}, new byte[]{});
                new StringBuilder().append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(child.getClass());
                rootView.setOnHierarchyChangeListener(null);
                Loading.this.hide(true);
            }
            @Override
            public void onChildViewRemoved(View parent, View child) {
                // builds a diagnostic message that is not used
                StringFog.decrypt(new byte[]{}, new byte[]{});
                new StringBuilder().append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(child.getClass());
            }
        });
        return true;
    }

    public Loading() {
        Class activityClass = UnityPlayer.currentActivity.getClass();
        // Walks up from the runtime activity class to the superclass whose name matches, then
        // reads its declared UnityPlayer field; if the field is missing or inaccessible,
        // mUnityPlayer stays null and show does nothing.
        try {
            while (activityClass != null && !activityClass.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) activityClass = activityClass.getSuperclass();
            Field playerField = activityClass.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            playerField.setAccessible(true);
            mUnityPlayer = (UnityPlayer) playerField.get(UnityPlayer.currentActivity);
        } catch (NoSuchFieldException | IllegalAccessException ignored) { }
    }

    public void hide() { this.hide(true); }
    /**
     * Clears the guard even when no overlay exists, so show(LoadingCallback) can run again; the
     * pending timeout is cancelled before the UI-thread hide.
     */
    public void hide(boolean doResume) {
        isLoading = false;
        if (loadingView == null) return;
        handler.removeCallbacks(delayTask);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() { public void run() { hideLoadingView(doResume); } });
    }
    public Loading show() {
        if (mUnityPlayer == null) return this;
        // An existing overlay is rebuilt without resuming the player in between, and the running
        // timeout is left unchanged.
        if (loadingView != null) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView(false);
                    createLoadingView();
                }
            });
            return this;
        }
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() { createLoadingView(); }
        });
        // Example: a show at t=0 hides the overlay and resumes the player at t=5000 ms, unless
        // hide or another timeout call comes first.
        timeout(5000);
        return this;
    }
    /**
     * Replaces any pending timeout; for example, timeout(10000) called 1000 ms after show moves
     * the auto-hide from 5000 ms to 11000 ms.
     */
    public Loading timeout(int millis) {
        handler.removeCallbacks(delayTask);
        handler.postDelayed(delayTask, millis);
        return this;
    }
    public void show(LoadingCallback callback) {
        // Fast path without the lock; the value is rechecked under LOCKER so two threads cannot
        // both run the callback.
        if (isLoading) return;
        synchronized (LOCKER) {
            if (isLoading) return;
            isLoading = true;
            show();
            callback.onLoading(this);
        }
    }
    /**
     * Builds a string resource name from a prefix and the lowercased key, with spaces replaced by
     * a separator; returns the key itself when no such resource exists.
     */
    public String i18n(String key) {
        Resources rs = UnityPlayer.currentActivity.getResources();
        int resId = rs.getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}) + key.toLowerCase().replace(" ", StringFog.decrypt(new byte[]{}, new byte[]{})), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
        return resId > 0 ? rs.getString(resId) : key;
    }
}
