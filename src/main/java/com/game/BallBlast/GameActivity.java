package com.game.BallBlast;

import android.os.Bundle;
import android.view.Window;

import com.game.dqpmhcr.cn.huawei.StringFog;
import com.math.test.Helper;
import com.dornevan.ads.Callback;

public class GameActivity extends UnityPlayerActivity {

    public static void launchRewardAd(GameActivity activity, Loading loading) {
        activity.showRewardAdInternal(loading);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        GameSdk.activityOnCreate(GameActivity.this);
        UnitySplashSDK.getInstance().onCreate(GameActivity.this,null);

    }

    @Override
    public void AD_QuitGame() {
        GameSdk.exit(GameActivity.this);
    }


    public void showInterstitial() {
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        GameSdk.showInterstitial();
    }


    private void showRewardAdInternal(Loading loading) {
        GameSdk.showRewardAd(GameActivity.this, new MyAdCallback() {
            @Override
            public void onSuccess() {
                Helper.setADCallback(1);
                loading.hide();
            }

            @Override
            public void onFailed() {
                Helper.setADCallback(0);
                loading.hide();
            }
        });
    }

    public void ShowRewardAd() {
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        Loading.getInstance().show(new Callback(this));
    }
}
