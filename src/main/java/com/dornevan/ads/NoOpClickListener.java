/*
 * Click listener whose handler returns on both branches, so a click has no effect whatever
 * RuntimeCheck.initialized holds.
 */
package com.dornevan.ads;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {

    @Override
    public void onClick(final View view) {
        if (RuntimeCheck.initialized) {
            return;
        }
    }
}
