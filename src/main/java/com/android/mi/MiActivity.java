package com.android.mi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.minomex.ads.AdReporter;
import com.dornevan.ads.ActivityUtils;
import com.shell.ads.RuntimeCheck;
import com.dornevan.ads.StringDecoder;

public class MiActivity extends Activity {

    @Override
    public void finish() {
        if (RuntimeCheck.isPrivacyAccepted()) {
            if (!AdReporter.Holder.INSTANCE.keepAlive) {
                moveTaskToBack(true);
                Intent intent = new Intent(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                startActivity(intent);
                return;
            }
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置隐藏底部虚拟操作栏
        ActivityUtils.hideSystemUi(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        NavigationBarStatusBar(this, hasFocus);
    }

    public static void NavigationBarStatusBar(Activity activity, boolean hasFocus) {
        final int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        if (hasFocus) {
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    private void setSystemUIVisible(boolean show) {
        try {
            int uiFlags;
            if (show) {
                uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if(action == MotionEvent.ACTION_UP){
            MiAdManager.getInstance().dispatchTouchEventShowInterstitialAd(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RuntimeCheck.onPermissionResult(this, requestCode, grantResults);
    }

}
