package com.dornevan.ads;

import androidx.appcompat.widget.Toolbar;

import com.game.BallBlast.GameApp;
import com.xiaomi.gamecenter.sdk.milink.LoginBase;

/**
 * Wraps one of three deferred calls in a Runnable: each constructor fixes a kind code and a
 * receiver, and run switches on that code, casts the receiver back and makes the matching call.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask(Toolbar toolbar) {
        kind = 0;
        target = toolbar;
    }

    public DeferredTask(GameApp app) {
        kind = 1;
        target = app;
    }

    public DeferredTask(LoginBase loginBase) {
        kind = 2;
        target = loginBase;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((Toolbar) target).invalidateMenu();
                return;
            case 1:
                GameApp.runPendingTask((GameApp) target);
                return;
            // Kind 2 lands here, as would any other code.
            default:
                LoginBase.runLogin((LoginBase) target);
        }
    }
}
