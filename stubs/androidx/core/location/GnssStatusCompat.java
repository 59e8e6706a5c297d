// Stand-in for androidx.core's GnssStatusCompat: a satellite status and the callback that receives it.
package androidx.core.location;

import android.location.GnssStatus;

/**
 * androidx's is abstract, built by its wrap() methods.
 */
public class GnssStatusCompat {
    public final GnssStatus status;

    public GnssStatusCompat(GnssStatus status) {
        this.status = status;
    }

    public abstract static class Callback {
        public void onFirstFix(int ttffMillis) {
        }

        public void onSatelliteStatusChanged(GnssStatusCompat status) {
        }
    }
}
