/*
 * Runs one of four static ProbNotice actions on the stored container, picked by taskType, so that
 * each action can be posted as a Runnable.
 */
package com.dornevan.ads;

import com.game.BallBlast.ProbNotice;

public final class ProbNoticeTask implements Runnable {
    public final ProbNotice container;
    public final int taskType;

    public ProbNoticeTask(ProbNotice notice, int taskType) {
        this.taskType = taskType;
        container = notice;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                ProbNotice.runHideInfoBoxOnHide(container);
                return;
            case 1:
                ProbNotice.runRemoveContainer(container);
                return;
            case 2:
                ProbNotice.runAttachContainer(container);
                return;
            // Every taskType other than 0, 1 or 2 falls through to the after-toggle hide,
            // including negative values.
            default:
                ProbNotice.runHideInfoBoxAfterToggle(container);
                return;
        }
    }
}
