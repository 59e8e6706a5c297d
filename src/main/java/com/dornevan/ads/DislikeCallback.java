/*
 * Reacts to the dislike dialog of an express ad. Cancelling or picking a reason removes the ad at
 * most once, either by detaching its view from a container that holds other children or by
 * dismissing it through the owner's config. A pick also sends result 2 to the owner's callback
 * when one is set and reports an event carrying the chosen value.
 */
package com.dornevan.ads;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final ExpressAdListener holder; // 持有 ExpressAdListener 的引用
    
    // 标志变量，用于防止重复执行 dismiss
    public boolean handled;

    // 构造函数接收外部类的引用
    public DislikeCallback(ExpressAdListener holder) {
        this.holder = holder;
        this.handled = false;  // 默认值为 false
    }

    @Override
    public void onCancel() {
        dismissOnce();  // 调用封装的关闭逻辑
    }
 public final void dismissOnce() {
        if (handled) {
        return;
        }
        // Set before any work, so onCancel followed by onSelected removes the ad only once.
        handled = true;
            // The view is detached only when the container has more than one child; otherwise the
            // whole ad is dismissed.
            if (holder.adOwner.container != null && this.holder.adView != null && holder.adOwner.container.getChildCount() > 1) {
                holder.adOwner.container.removeView(this.holder.adView);
            } else {
                //关闭广告
                holder.adOwner.adConfig.dismissAd();
            }
    }
    
    @Override
    public void onSelected(int position, String value, boolean enforce) {

        dismissOnce();
        
         if (holder.adOwner.callback != null) {
         holder.adOwner.callback.result(2);
         }

        holder.adOwner.adConfig.reportEvent(holder.adOwner.activity,holder.adOwner.slotId,holder.adTypeName, StringDecoder.xorDecode(new byte[]{},new byte[]{}), 2, StringConcat.concat("", value));
    }
    
    

    @Override
    public void onShow() {
    }
}
