/*
 * Callback interface whose single method receives an Activity instance.
 */
package com.dornevan.ads;

import android.app.Activity;

public interface ActivityCallback {
    void callback(Activity activity);
}
