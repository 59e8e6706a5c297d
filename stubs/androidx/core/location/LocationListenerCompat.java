// Stand-in for androidx.core's LocationListenerCompat: a framework LocationListener.
package androidx.core.location;

import android.location.LocationListener;

public interface LocationListenerCompat extends LocationListener {
}
