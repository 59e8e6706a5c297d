package com.zenberix.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dornevan.ads.DismissListener;
import com.dornevan.ads.LayoutIds;
import com.dornevan.ads.PermissionDialogClickListener;
import com.dornevan.ads.StyleIds;
import com.dornevan.ads.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ForceBaseActivity extends Activity {
    public static final int DEFAULT_STATE;
    public Handler handler;
    public List<String> pendingPermissions;
    public Runnable showPermissionDialog;

    static {
        DEFAULT_STATE = 0;
    }

    public ForceBaseActivity() {
        this.pendingPermissions = new ArrayList<>();
        this.handler = new Handler(Looper.getMainLooper());
        this.showPermissionDialog = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Objects.requireNonNull(ForceBaseActivity.this);
                View dialogView = LayoutInflater.from(ForceBaseActivity.this).inflate(LayoutIds.permission_dialog_layout, null, false);
                ((TextView) dialogView.findViewById(ViewIds.tv_msg)).setText(Html.fromHtml(""));
                Dialog dialog = new Dialog(ForceBaseActivity.this, StyleIds.dialog);
                dialog.setCancelable(true);
                dialog.setContentView(dialogView);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setOnDismissListener(new DismissListener(ForceBaseActivity.this));
                ((Button) dialogView.findViewById(ViewIds.btn_sure)).setOnClickListener(new PermissionDialogClickListener(ForceBaseActivity.this, dialog));
                dialog.show();
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.dimAmount = 0.0f;
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                window.setAttributes(attributes);
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                int width = ForceBaseActivity.this.getResources().getDisplayMetrics().widthPixels;
                int height = ForceBaseActivity.this.getResources().getDisplayMetrics().heightPixels;
                if (width > height) {
                    width = height;
                }
                dialog.getWindow().setLayout((width / 7) * 6, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        };
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && !hasAllPermissions()) {
            scheduleDialog();
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                this.pendingPermissions.add("android.permission.READ_PHONE_STATE");
            }
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                this.pendingPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                this.pendingPermissions.add("android.permission.ACCESS_FINE_LOCATION");
            }
            if (this.pendingPermissions.size() > 0) {
                String[] permissions = new String[this.pendingPermissions.size()];
                this.pendingPermissions.toArray(permissions);
                ActivityCompat.requestPermissions(this, permissions, 100);
            }
            hasAllPermissions();
        }
    }

    @Override // android.app.Activity, androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100 && !hasAllPermissions()) {
            scheduleDialog();
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        this.handler.removeCallbacks(this.showPermissionDialog);
        super.onDestroy();
    }

    public final void scheduleDialog() {
        this.handler.removeCallbacks(this.showPermissionDialog);
        this.handler.postDelayed(this.showPermissionDialog, 15000L);
    }

    public final boolean hasAllPermissions() {
        return ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }
}
