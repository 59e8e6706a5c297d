/*
 * Exposes the permission dialog's layout resource id as a plain constant.
 */
package com.dornevan.ads;

public final class LayoutIds {

    public static final int permission_dialog_layout = R.layout.permission_dialog_layout;
}
