// Stand-in for MiMo's MimoTemplateSixElementsView (com.miui.zeus.mimo.sdk.view): a text view whose colour the caller sets.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.widget.TextView;

public class MimoTemplateSixElementsView extends TextView {
    public MimoTemplateSixElementsView(Context context) {
        super(context);
    }
}
