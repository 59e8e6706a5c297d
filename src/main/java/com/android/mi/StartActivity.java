package com.android.mi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.privacy.PrivacyCallBack;
import com.game.privacy.PrivacyManager;
import com.minomex.ads.AdReporter;
import com.minomex.ads.DotSpinnerView;
import com.dornevan.ads.DrawableFactory;
import com.dornevan.ads.ResultCallback;
import com.shell.ads.RuntimeCheck;
import com.dornevan.ads.ScreenUtils;
import com.dornevan.ads.StringDecoder;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class StartActivity extends Activity {

    private Activity mActivity;

    public interface OnlineStartTimeCallback {
        boolean canOnline();
    }

    public static OnlineStartTimeCallback onlineStartTimeCallback;

    private static boolean isCallPrivacy = false;
    private static boolean isPrivacyCallback = false;
    private static Class<?> sAppMainActivity;

    public interface UserAgreedPrivacyCallback {
        void userAgreed();
    }

    /**
     * 用户已同意隐私政策回调，仅回调一次，重复调用SDK不再回调该方法
     */
    public static UserAgreedPrivacyCallback sUserAgreedPrivacyCallback;

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void finish() {
        super.finish();
        //取消显示Activity启动动画
        overridePendingTransition(0, 0);
    }

    private Class<?> getAppMainActivity() {
        try {
            Intent intent = new Intent();
            intent.setAction(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            intent.setPackage(getPackageName());
            for (ResolveInfo resolveInfo : getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL)) {
                return Class.forName(resolveInfo.activityInfo.name);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private GradientDrawable getGradientDrawable() {
        final int strokeWidthPx = ScreenUtils.dpToPx(this, 1);
        final int strokeRadiusPx = ScreenUtils.dpToPx(this, 5);
        int strokeColor = Color.parseColor(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
        int fillColor = Color.parseColor(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));//内部填充颜色
        GradientDrawable gd = DrawableFactory.createGradientDrawable(fillColor);
        gd.setCornerRadius(strokeRadiusPx);
        gd.setStroke(strokeWidthPx, strokeColor);
        return gd;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        try {
            FrameLayout frameLayout = new FrameLayout(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.setContentView(frameLayout, params);


            TextView textView = new TextView(this);
            textView.setText(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(15);
            textView.setBackground(getGradientDrawable());

            int padding = ScreenUtils.dpToPx(this, 5);
            textView.setPadding(padding, padding, padding, padding);

            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.TOP | Gravity.LEFT;
            flp.topMargin = ScreenUtils.dpToPx(this, 20);
            flp.leftMargin = ScreenUtils.dpToPx(this, 10);

            addContentView(textView, flp);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivacyManager.getInstance().gotoPrivacyActivity(StartActivity.this);
                }
            });

            LinearLayout layoutCenter = new LinearLayout(this);
            layoutCenter.setOrientation(LinearLayout.VERTICAL);
            layoutCenter.setGravity(Gravity.CENTER);
            layoutCenter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layoutCenter.setBackgroundColor(Color.WHITE);

            frameLayout.addView(layoutCenter);

            final DotSpinnerView loadingView = new DotSpinnerView(this);
            final int loadingViewSize = ScreenUtils.dpToPx(this, 50);
            final ViewGroup.LayoutParams loadingViewLayoutParams = new ViewGroup.LayoutParams(loadingViewSize, loadingViewSize);
            layoutCenter.addView(loadingView, loadingViewLayoutParams);

            TextView tips = new TextView(this);
            tips.setText(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            tips.setTextColor(Color.BLACK);
            tips.setTextSize(20);
            LinearLayout.LayoutParams tipslp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tipslp.gravity = Gravity.CENTER;

            layoutCenter.addView(tips, tipslp);

        } catch (Throwable t) {
            //ignore
        }


        PrivacyCallBack privacyCallBack = new PrivacyCallBack() {
            @Override
            public void result(boolean allowed) {
                if (allowed) {
                    try {
                        if (!isPrivacyCallback && sUserAgreedPrivacyCallback != null) {
                            isPrivacyCallback = true;
                            sUserAgreedPrivacyCallback.userAgreed();
                        }
                    } catch (Throwable t) {
                    }
                    MiCommplatform.getInstance().onUserAgreed(getApplicationContext());
                    toNextActivity();
                }
            }
        };

        if (PrivacyManager.getInstance().isUserAgreed(mActivity)) {

            if(isCallPrivacy){
                privacyCallBack.result(true);
                return;
            }
            isCallPrivacy = true;

            RuntimeCheck.fetchBaseConfig(mActivity, new ResultCallback() {
                @Override
                public void callback(boolean onlineParamAvailable, String privacyUrl, String agreementUrl, int privacyGravity, int height) {
                    privacyCallBack.result(true);
                }
            });
        } else if (onlineStartTimeCallback != null && !onlineStartTimeCallback.canOnline()) {
            PrivacyManager.getInstance().showPrivacyDialog(mActivity, privacyCallBack);
        } else {
            isCallPrivacy = true;

            RuntimeCheck.fetchBaseConfig(mActivity, new ResultCallback() {
                @Override
                public void callback(boolean onlineParamAvailable, String privacyUrl, String agreementUrl, int privacyGravity, int height) {
                    try {
                        if (!TextUtils.isEmpty(privacyUrl)) {
                            PrivacyManager.getInstance().setGamePrivateUrl(mActivity, privacyUrl);
                        }
                        if (!TextUtils.isEmpty(agreementUrl)) {
                            PrivacyManager.getInstance().setAgreementUrl(mActivity, agreementUrl);
                        }
                        if (privacyGravity > 0) {
                            PrivacyManager.getInstance().setDialogGravity(privacyGravity);
                        }
                        if (height > 0) {
                            PrivacyManager.getInstance().setDialogEnterBtnHeight(height);
                        }
                    } catch (Throwable t) {
                    }

                    AdReporter reporter = AdReporter.Holder.INSTANCE;
                    if (reporter.shouldShowPrivacy(getApplicationContext())) {
                        PrivacyManager.getInstance().showPrivacyDialog(mActivity, privacyCallBack);
                    } else {
                        privacyCallBack.result(true);
                        reporter.privacyShown = true;
                    }
                }
            });
        }

    }

    private void login() {
        MiAdManager.getInstance().login(this, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int status, MiAccountInfo accountInfo) {
                if (status == 0) {
                    toNextActivity();
                }
            }
        });
    }

    private void toNextActivity() {
        try {
            if(sAppMainActivity == null){
                sAppMainActivity = getAppMainActivity();
            }
            final Intent intent;
            if(sAppMainActivity != null){
                intent = new Intent(this, sAppMainActivity);
            }else{
                intent = new Intent();
                intent.setAction(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
                intent.addCategory(StringDecoder.xorDecode(new byte[]{}, new byte[]{}));
            }
            startActivity(intent);
            //取消显示Activity启动动画
            overridePendingTransition(0, 0);
        } catch (Throwable t) {
            //ignore
        }
        finish();
    }
}
