// Stand-in for the WeChat OpenSDK: the API object that hands requests to WeChat.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean sendReq(WXLaunchMiniProgram.Req req);
}
