package com.dornevan.ads;

import android.animation.Animator;

import com.yw.game.floatmenu.FloatMenu;

public class AnimationRestartListener implements Animator.AnimatorListener {
    public final FloatMenu menu;

    public AnimationRestartListener(FloatMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.menu.gone) {
            this.menu.collapsedAnimator.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
