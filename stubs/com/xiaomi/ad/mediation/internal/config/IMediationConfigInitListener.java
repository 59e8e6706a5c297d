// Stand-in for the Xiaomi mediation SDK's IMediationConfigInitListener: what SDK init reports.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
