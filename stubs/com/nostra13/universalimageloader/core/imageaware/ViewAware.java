// Stand-in for Universal Image Loader's ViewAware: a weak hold on the view an image goes into.
package com.nostra13.universalimageloader.core.imageaware;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class ViewAware {
    public final Reference<View> viewRef;

    public ViewAware(View view) {
        viewRef = new WeakReference<>(view);
    }

    /** The view, or null once it is gone. */
    public View getView() {
        return viewRef.get();
    }
}
