/*
 * Click listener bound to one FloatMenu that collapses it to its collapsed window view.
 */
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
        // Skipped when already collapsed, so repeated clicks add nothing twice.
        if (this.menu.expandedShowing) {
            try {
                this.menu.windowManager.removeViewImmediate(this.menu.expandedView);
                this.menu.windowManager.addView(this.menu.collapsedView, this.menu.collapsedParams);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Cleared even when a window call threw, so the menu counts as collapsed.
            this.menu.expandedShowing = false;
        }
    }

}
