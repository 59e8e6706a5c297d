/*
 * Click listener that detaches a FeedAdView3: on click it takes the target's parent and, if that
 * parent is a ViewGroup, removes the target from it.
 */
package com.dornevan.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.minomex.ads.FeedAdView3;

import java.util.Objects;

public class RemoveViewClickListener implements View.OnClickListener {

    public final FeedAdView3 target;

    @Override
    public void onClick(View v) {
        final View targetView = target;
        // This check sits outside the try, so a null target throws from onClick instead of being
        // ignored.
        Objects.requireNonNull(targetView);

        try {
            ViewParent rawParent = targetView.getParent();
            // A view already detached, for example by an earlier click, returns here without doing
            // anything.
            if (rawParent == null) {
                return;
            }

            if (!(rawParent instanceof ViewGroup)) {
                return;
            }

            ViewGroup parent = (ViewGroup) rawParent;
            parent.removeView(targetView);
        } catch (Throwable ex) {
            // ignore
        }
    }

    public RemoveViewClickListener(FeedAdView3 target) {
        this.target = target;
    }
}
