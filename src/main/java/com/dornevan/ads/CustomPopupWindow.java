/*
 * PopupWindow subclass that adds only DEFAULT_FLAGS, set to 0 in a static block.
 */
package com.dornevan.ads;

import android.widget.PopupWindow;

public class CustomPopupWindow extends PopupWindow {

	public static final int DEFAULT_FLAGS;

	static {
		DEFAULT_FLAGS = 0;
	}
}
