package com.dornevan.ads;

import android.view.View;

import com.yw.game.floatmenu.FloatMenu;

public class FloatMenuClickListener implements View.OnClickListener {

    public final FloatMenu menu;

    public FloatMenuClickListener(FloatMenu floatMenu) {
        this.menu = floatMenu;
    }

    // Swaps the expanded view back to the collapsed one.
    @Override
    public void onClick(View view) {
        FloatMenu floatMenu = this.menu;
        if (floatMenu.expandedShowing) {
            try {
                floatMenu.windowManager.removeViewImmediate(floatMenu.expandedView);
                FloatMenu floatMenu2 = this.menu;
                floatMenu2.windowManager.addView(floatMenu2.collapsedView, floatMenu2.collapsedParams);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            this.menu.expandedShowing = false;
        }
    }

}
