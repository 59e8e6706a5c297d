// Stand-in for the Xiaomi mediation SDK's MIMOAdSdkConfig: the stand-in has no debug mode, so it keeps nothing.
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
    public static class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig();
        }
    }
}
