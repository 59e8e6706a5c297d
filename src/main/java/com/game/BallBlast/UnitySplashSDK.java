/*
 * Shows a full-screen splash image, plus a small spinner below the centre, on top of the Unity
 * player view, then removes both after a fixed delay. onCreate takes the player from a
 * UnityPlayerActivity, calls onShowSplash and then SetProgressBar, and posts a 3000 ms task to the
 * main looper that first calls the caller's callback and then onHideSplash. The singleton holds
 * the player, image and spinner between these calls. If the image resource is not found, neither
 * view is added and the later hide does nothing.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.game.dqpmhcr.cn.huawei.StringFog;
import com.unity3d.player.UnityPlayer;

public class UnitySplashSDK {
    public static UnitySplashSDK mInstance;
    public ImageView bgView = null;
    public UnityPlayer mUnityPlayer = null;
    public ICreateCallback callback;
    public ProgressBar progressBar;

    /**
     * Converts dp to pixels with the current activity's density, rounding to nearest. Example: 40
     * dp at density 2.75 gives 40 × 2.75 + 0.5 = 110.5, which truncates to 110.
     */
    private int dpToPx(int dp) {
        float scale = UnityPlayer.currentActivity.getResources().getDisplayMetrics().density;
        return (int)( (dp * scale + 0.5f) );
    }

    public static UnitySplashSDK getInstance() {
        if (mInstance == null) {
            synchronized (UnitySplashSDK.class) {
                // Checked again inside the lock, so a thread that waited behind another does not
                // create a second instance.
                if (mInstance == null) {
                    mInstance = new UnitySplashSDK();
                }
            }
        }
        return mInstance;
    }
    public void SetProgressBar(Activity activity) {
        // No splash image means no spinner.
        if(bgView == null) {
            return ;
        }
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        activity.getLocalClassName();

        progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(false);
        FrameLayout.LayoutParams relParamsbar = new FrameLayout.LayoutParams(dpToPx(40),  dpToPx(40));
        relParamsbar.gravity = Gravity.CENTER;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int currentOrientation = activity.getResources().getConfiguration().orientation;
        if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE){
            // With centre gravity, a negative bottom margin moves the 40 dp spinner down from the
            // centre: 120 dp in landscape, 200 dp otherwise.
            relParamsbar.bottomMargin = -dpToPx(120);
        }else{
            relParamsbar.bottomMargin = -dpToPx(200);
        }
        progressBar.setLayoutParams(relParamsbar);
        mUnityPlayer.addView(progressBar);
        mUnityPlayer.bringChildToFront(progressBar);
    }
    public void onCreate(final Activity activity, final ICreateCallback callback) {
        // The activity must be a UnityPlayerActivity whose player already exists, because the
        // views below are added to it.
        mUnityPlayer = ((UnityPlayerActivity) activity).mUnityPlayer;
        onShowSplash();
        SetProgressBar(activity);
        this.callback = callback;
        // After 3 seconds, notify the callback and hide the splash
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        callback.created();
                    }
                } catch (Exception e) { }

                onHideSplash();
            }
        }, 3000);
    }
    public void onHideSplash() {
        try {
            if(bgView == null) {
                return ;
            }
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
            // The views are removed on the UI thread. Both fields are reset to null so that a
            // later onShowSplash can build them again.
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bgView.setVisibility(View.GONE);
                    mUnityPlayer.removeView(bgView);
                    bgView = null;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                        mUnityPlayer.removeView(progressBar);
                        progressBar = null;
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void onShowSplash() {
        // Returns if the splash is already shown, so repeated calls add only one image.
        if(bgView != null) {
            return ;
        }
        try {

            Resources resources = UnityPlayer.currentActivity.getResources();
            int resId = resources.getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
            // getIdentifier returns 0 when no resource matches; the splash is then skipped and
            // bgView stays null.
            if (resId == 0) {
                return;
            }
            StringFog.decrypt(new byte[]{}, new byte[]{});
            StringFog.decrypt(new byte[]{}, new byte[]{});
            bgView = new ImageView(UnityPlayer.currentActivity);
            bgView.setBackgroundColor(Color.parseColor(StringFog.decrypt(new byte[]{}, new byte[]{})));
            bgView.setBackgroundResource(resId);
            bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mUnityPlayer.addView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Matched to the parent and brought to the front, the image covers the game view until
            // it is hidden.
            mUnityPlayer.bringChildToFront(bgView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Called once, on the main thread, when the delay ends and just before the splash is hidden.
     */
    public interface ICreateCallback {
        void created();
    }

}
