/*
 * When a dialog is dismissed, asks the owning ForceBaseActivity to schedule its next dialog.
 */
package com.dornevan.ads;

import android.content.DialogInterface;

import com.zenberix.activity.ForceBaseActivity;

public class DismissListener implements DialogInterface.OnDismissListener {

    public final ForceBaseActivity activity;

    public DismissListener(ForceBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.scheduleDialog();
    }
}
