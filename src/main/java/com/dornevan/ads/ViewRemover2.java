/*
 * Click handler bound to one NativeAdView3; a click takes that view out of its layout, and any
 * error during removal is swallowed.
 */
package com.dornevan.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.minomex.ads.NativeAdView3;

import java.util.Objects;

public class ViewRemover2 implements View.OnClickListener {
    public final NativeAdView3 target;

    public ViewRemover2(NativeAdView3 target) {
        this.target = target;
    }

    // Detaches the target view from its parent.
    @Override
    public void onClick(View v) {
        View targetView = this.target;
        // A null target throws here, outside the try block, so the exception is not swallowed.
        Objects.requireNonNull(targetView);
        try {
            ViewParent parent = targetView.getParent();
            // When the view has no parent, or its parent is not a ViewGroup, the view is left
            // where it is.
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(targetView);
            }
        } catch (Throwable ignored) {
        }
    }
}
