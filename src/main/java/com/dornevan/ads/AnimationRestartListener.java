package com.dornevan.ads;

import android.animation.Animator;

import com.yw.game.floatmenu.oo0ooo00;

public class AnimationRestartListener implements Animator.AnimatorListener {
    public final oo0ooo00 menu;

    public AnimationRestartListener(oo0ooo00 menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.menu.o00000oO) {
            this.menu.ਧ.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
