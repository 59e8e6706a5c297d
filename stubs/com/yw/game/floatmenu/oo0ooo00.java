// Stand-in for the FloatMenu library's floating menu: its window, its collapsed and expanded views and its state, under the shrunk names that the click and animation listeners read.
package com.yw.game.floatmenu;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class oo0ooo00 {
    /** The window manager that shows the menu. */
    public final WindowManager ҭ;
    /** The window settings of the collapsed view. */
    public final WindowManager.LayoutParams ߠ = new WindowManager.LayoutParams();
    /** The collapsed view. */
    public final View oOO00o0;
    /** The expanded view. */
    public final View ඉ;
    /** Whether the expanded view is showing. */
    public boolean ݝ;
    /** Whether the menu is gone, so that its animation stops. */
    public boolean o00000oO;
    /** The animation of the collapsed view, restarted until the menu is gone. */
    public Animator ਧ;

    public oo0ooo00(Context context, View collapsed, View expanded) {
        ҭ = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        oOO00o0 = collapsed;
        ඉ = expanded;
    }
}
