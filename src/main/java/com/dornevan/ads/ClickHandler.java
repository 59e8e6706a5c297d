/*
 * Click listener that only reads RuntimeCheck.initialized when clicked.
 */
package com.dornevan.ads;

import android.view.View;

public class ClickHandler implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        if (RuntimeCheck.initialized) {
        }
    }

}
