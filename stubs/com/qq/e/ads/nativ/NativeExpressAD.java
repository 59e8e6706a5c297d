// Stand-in for GDT's NativeExpressAD: loadAD answers with the asked number of express ad views (or no ad for a null position).
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

import standin.AdStandIn;

public class NativeExpressAD {
    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /** The stand-in plays no video: the option is not kept. */
    public void setVideoOption(VideoOption option) {
    }

    public void loadAD(int count) {
        AdStandIn.answer(posId, () -> listener.onNoAD(new AdError(AdStandIn.NO_SLOT, AdStandIn.NO_SLOT_MSG)),
                () -> listener.onADLoaded(AdStandIn.ads(count, () -> new NativeExpressADView(context))));
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> views);

        void onNoAD(AdError error);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);
    }
}
