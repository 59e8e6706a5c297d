/*
 * A FrameLayout subclass that adds nothing beyond passing its single context constructor argument
 * to FrameLayout.
 */
package com.minomex.ads;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class AdContainer extends FrameLayout {
    public AdContainer(@NonNull Context context) {
        super(context);
    }
}
