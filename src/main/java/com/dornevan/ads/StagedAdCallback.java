package com.dornevan.ads;

import com.android.gs.mi.AdCallback;

public class StagedAdCallback extends AdCallback {
    public final AdCallback delegate;
    public final int mode;
    public boolean finishSent = false;
    public boolean terminalSent = false;

    public StagedAdCallback(AdCallback delegate, int mode) {
        this.delegate = delegate;
        this.mode = mode;
    }

    @Override
    public void result(int status) {
        switch (mode) {
            case 0:
                try {
                    if (delegate == null) return;
                    // status 6 is forwarded only once
                    if (6 == status) {
                        if (!finishSent) {
                            finishSent = true;
                            terminalSent = true;
                            delegate.result(status);
                        }
                    } else {
                        delegate.result(status);
                    }
                    if ((3 == status || 2 == status || 7 == status) && !terminalSent) {
                        finishSent = true;
                        terminalSent = true;
                        delegate.result(8);
                    }
                } catch (Throwable t) {
                    // ignore
                }
                return;
            case 1:
                try {
                    if (delegate == null) return;
                    if (6 == status) {
                        if (!finishSent) {
                            finishSent = true;
                            terminalSent = true;
                            delegate.result(status);
                        }
                    } else {
                        delegate.result(status);
                    }
                    if (1 == status) {
                        if (!finishSent) {
                            finishSent = true;
                            terminalSent = true;
                            delegate.result(6);
                        }
                    } else if (4 != status && (3 == status || 7 == status) && !terminalSent) {
                        finishSent = true;
                        terminalSent = true;
                        delegate.result(8);
                    }
                } catch (Throwable t) {
                    // ignore
                }
                return;
            default: {
                if (delegate == null) return;
                if (6 == status) {
                    if (!finishSent) {
                        finishSent = true;
                        terminalSent = true;
                        delegate.result(status);
                    }
                } else {
                    delegate.result(status);
                }
                if ((4 == status || 5 == status) && !finishSent) {
                    finishSent = true;
                    terminalSent = true;
                    delegate.result(6);
                }
                if ((3 == status || 2 == status || 7 == status) && !terminalSent) {
                    terminalSent = true;
                    delegate.result(8);
                }
                return;
            }
        }
    }
}
