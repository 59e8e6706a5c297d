/*
 * Exposes the dialog style resource id as a plain constant.
 */
package com.dornevan.ads;

public final class StyleIds {

    public static final int dialog = R.style.dialog;
}
