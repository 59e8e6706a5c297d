/*
 * Forwards each click to ProbNotice.runIconClick together with the notice given at construction.
 */
package com.dornevan.ads;

import android.view.View;

import com.game.BallBlast.ProbNotice;

public final class ProbNoticeClickListener implements View.OnClickListener {
    public final ProbNotice notice;

    public ProbNoticeClickListener(ProbNotice notice) {
        this.notice = notice;
    }

    @Override
    public final void onClick(View view) {
        ProbNotice.runIconClick(notice, view);
    }
}
