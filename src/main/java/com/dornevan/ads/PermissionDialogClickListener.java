/*
 * Handles a click in a permission dialog. It dismisses the dialog, checks storage-write and
 * phone-state permissions, and then either requests the missing ones or opens the app's system
 * settings page. Both paths use request code 100, so the activity's result handlers receive the
 * same code.
 */
package com.dornevan.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenberix.activity.ForceBaseActivity;

import java.util.ArrayList;

public class PermissionDialogClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final ForceBaseActivity activity;

    public PermissionDialogClickListener(ForceBaseActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dismiss listener is cleared first, so its dismissal action does not run for this
        // click.
        dialog.setOnDismissListener(null);
        dialog.dismiss();
        Activity host = activity;
        ArrayList<String> missing = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(host, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            missing.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (ContextCompat.checkSelfPermission(host, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            missing.add("android.permission.READ_PHONE_STATE");
        }
        // The first missing permission that cannot show a rationale ends the method at the
        // settings page. Android reports no rationale both after "don't ask again" and before the
        // first request.
        for (String permission : missing) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(host, permission)) {
                continue;
            }
            // No rationale can be shown: send the user to the app's settings page
            Toast.makeText(host, "", Toast.LENGTH_LONG).show();
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", host.getPackageName(), null));
            host.startActivityForResult(intent, 100);
            return;
        }
        // Reached only when every missing permission may show a rationale, including when none are
        // missing.
        String[] permissions = new String[missing.size()];
        missing.toArray(permissions);
        ActivityCompat.requestPermissions(host, permissions, 100);
    }
}
