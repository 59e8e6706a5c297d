// Stand-in for GDT's NativeExpressADView: render() puts a placeholder in, reports render success and exposure; a click on it reports clicked.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdStandIn;

public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;

    public NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
    }

    public void render() {
        AdStandIn.post(() -> {
            addView(AdStandIn.placeholder(getContext(), posId, v -> listener.onADClicked(this)));
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        });
    }
}
