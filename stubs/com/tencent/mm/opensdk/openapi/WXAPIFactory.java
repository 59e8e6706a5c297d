// Stand-in for the WeChat OpenSDK: an API object that finds WeChat on the device and starts it with the request.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public class WXAPIFactory {
    static final String WECHAT = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return context.getPackageManager().getLaunchIntentForPackage(WECHAT) != null;
            }

            @Override
            public boolean sendReq(WXLaunchMiniProgram.Req req) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT);
                if (intent == null) {
                    return false;
                }
                intent.putExtra("appId", appId).putExtra("userName", req.userName).putExtra("path", req.path)
                        .putExtra("miniprogramType", req.miniprogramType).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        };
    }
}
