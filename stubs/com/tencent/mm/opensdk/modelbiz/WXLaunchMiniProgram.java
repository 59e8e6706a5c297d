// Stand-in for the WeChat OpenSDK: the request that opens a mini program.
package com.tencent.mm.opensdk.modelbiz;

public class WXLaunchMiniProgram {

    public static class Req {
        public static final int MINIPTOGRAM_TYPE_RELEASE = 0;

        /** The mini program's original id. */
        public String userName;
        /** The page to open, with its parameters. */
        public String path;
        public int miniprogramType;
    }
}
