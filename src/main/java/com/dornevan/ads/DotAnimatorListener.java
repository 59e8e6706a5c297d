/*
 * Drives a DotImageView's dot scale from a running ValueAnimator, copying each frame's value into
 * the view.
 */
package com.dornevan.ads;

import android.animation.ValueAnimator;

import com.yw.game.floatmenu.DotImageView;

public class DotAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final DotImageView view;

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast expects the animator to produce Float values.
        this.view.dotScale = (Float) animator.getAnimatedValue();
        // Requests a redraw so the new scale becomes visible.
        this.view.invalidate();
    }

    public DotAnimatorListener(DotImageView dotView) {
        this.view = dotView;
    }
}
