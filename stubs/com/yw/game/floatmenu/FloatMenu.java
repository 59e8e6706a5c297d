// Stand-in for the FloatMenu library's floating menu: its window, its collapsed and expanded views and its state, as the click and animation listeners read them.
package com.yw.game.floatmenu;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class FloatMenu {
    /** The window manager that shows the menu. */
    public final WindowManager windowManager;
    /** The window settings of the collapsed view. */
    public final WindowManager.LayoutParams collapsedParams = new WindowManager.LayoutParams();
    /** The collapsed view. */
    public final View collapsedView;
    /** The expanded view. */
    public final View expandedView;
    /** Whether the expanded view is showing. */
    public boolean expandedShowing;
    /** Whether the menu is gone, so that its animation stops. */
    public boolean gone;
    /** The animation of the collapsed view, restarted until the menu is gone. */
    public Animator collapsedAnimator;

    public FloatMenu(Context context, View collapsed, View expanded) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        collapsedView = collapsed;
        expandedView = expanded;
    }
}
