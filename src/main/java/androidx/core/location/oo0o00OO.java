package androidx.core.location;

import android.location.GnssStatus;
import android.location.Location;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * This uses the same tag scheme, but the third value is an object payload: a GnssStatusCompat, a
 * List, a Location or a GnssStatus. It is cast back to that type in run.
 */
public final class oo0o00OO implements Runnable {
    public final int ൻ;
    public final Object OoO00;
    public final Object oo0o00OO;
    public final Object Ƙ;

    public oo0o00OO(LocationManagerCompat.GpsStatusTransport gpsStatusTransport, Executor executor, GnssStatusCompat gnssStatusCompat) {
        this.ൻ = 0;
        this.OoO00 = gpsStatusTransport;
        this.oo0o00OO = executor;
        this.Ƙ = gnssStatusCompat;
    }

    public oo0o00OO(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, Location location) {
        // The tags don't follow constructor order. A single Location is tag 2 and a List is tag 1,
        // and the switch cases must keep that mapping.
        this.ൻ = 2;
        this.OoO00 = locationListenerTransport;
        this.oo0o00OO = locationListenerCompat;
        this.Ƙ = location;
    }

    public oo0o00OO(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, List list) {
        this.ൻ = 1;
        this.OoO00 = locationListenerTransport;
        this.oo0o00OO = locationListenerCompat;
        this.Ƙ = list;
    }

    public oo0o00OO(LocationManagerCompat.PreRGnssStatusTransport preRGnssStatusTransport, Executor executor, GnssStatus gnssStatus) {
        this.ൻ = 3;
        this.OoO00 = preRGnssStatusTransport;
        this.oo0o00OO = executor;
        this.Ƙ = gnssStatus;
    }

    @Override
    public final void run() {
        // The constructor used decides which transport callback runs.
        int kind = this.ൻ;
        Object payload = this.Ƙ;
        Object target = this.oo0o00OO;
        Object transport = this.OoO00;
        switch (kind) {
            case 0:
                // Cases 0 and 3 both target an Executor, but the payloads differ: GnssStatusCompat
                // here, the platform GnssStatus in the default branch.
                LocationManagerCompat.GpsStatusTransport.ൻ((LocationManagerCompat.GpsStatusTransport) transport, (Executor) target, (GnssStatusCompat) payload);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.oo0ooo00((LocationManagerCompat.LocationListenerTransport) transport, (LocationListenerCompat) target, (List) payload);
                return;
            case 2:
                LocationManagerCompat.LocationListenerTransport.Ƙ((LocationManagerCompat.LocationListenerTransport) transport, (LocationListenerCompat) target, (Location) payload);
                return;
            // Tag 3 is handled by the default branch, so its casts must match the fourth
            // constructor.
            default:
                LocationManagerCompat.PreRGnssStatusTransport.ൻ((LocationManagerCompat.PreRGnssStatusTransport) transport, (Executor) target, (GnssStatus) payload);
                return;
        }
    }
}
