package com.dornevan.ads;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MiniProgramLauncher {
    
    public static void launchMiniProgram(Context context, String appId, String miniProgramId, String deeplink) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
            if (!api.isWXAppInstalled()) {
                return;
            }
            
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = miniProgramId; // 小程序原始ID
            req.path = deeplink == null ? "" : deeplink; // 拉起小程序页面的可带参路径
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选：正式版
            
            api.sendReq(req);
        } catch (Throwable ignored) {
        }
    }
}
