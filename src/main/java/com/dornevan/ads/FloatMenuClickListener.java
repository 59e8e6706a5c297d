package com.dornevan.ads;

import android.view.View;

import com.yw.game.floatmenu.oo0ooo00;

public class FloatMenuClickListener implements View.OnClickListener {

    public final oo0ooo00 menu;

    public FloatMenuClickListener(oo0ooo00 floatMenu) {
        this.menu = floatMenu;
    }

    // Swaps the expanded view back to the collapsed one.
    @Override
    public void onClick(View view) {
        oo0ooo00 floatMenu = this.menu;
        if (floatMenu.ݝ) {
            try {
                floatMenu.ҭ.removeViewImmediate(floatMenu.ඉ);
                oo0ooo00 floatMenu2 = this.menu;
                floatMenu2.ҭ.addView(floatMenu2.oOO00o0, floatMenu2.ߠ);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            this.menu.ݝ = false;
        }
    }

}
