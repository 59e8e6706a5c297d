package com.dornevan.ads;

import com.game.BallBlast.ProbNotice;

public final class ProbNoticeTask implements Runnable {
    public final ProbNotice container;
    public final int taskType;

    public ProbNoticeTask(ProbNotice notice, int i) {
        this.taskType = i;
        container = notice;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                ProbNotice.onInfoBoxFadeOut(container);
                return;
            case 1:
                ProbNotice.removeContainer(container);
                return;
            case 2:
                ProbNotice.addContainer(container);
                return;
            default:
                ProbNotice.onHideFadeOut(container);
                return;
        }
    }
}
