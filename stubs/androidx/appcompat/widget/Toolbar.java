// Stand-in for appcompat's Toolbar: the framework Toolbar, whose menu can be built again.
package androidx.appcompat.widget;

import android.content.Context;

/**
 * Extends the framework Toolbar; appcompat's extends ViewGroup.
 */
public class Toolbar extends android.widget.Toolbar {
    private int menuRes;

    public Toolbar(Context context) {
        super(context);
    }

    @Override
    public void inflateMenu(int resId) {
        menuRes = resId;
        super.inflateMenu(resId);
    }

    /** Builds the menu again from the menu resource it was given. */
    public void invalidateMenu() {
        getMenu().clear();
        if (menuRes != 0) {
            super.inflateMenu(menuRes);
        }
    }
}
