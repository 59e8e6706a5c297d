/*
 * Defers one payload-carrying transport callback: a GNSS status, a single location or a list of
 * locations. Each constructor stores the transport, an executor or listener, and the payload, and
 * sets kind. run casts the Object fields back and calls the static deliver method that matches
 * that kind.
 */
package androidx.core.location;

import android.location.GnssStatus;
import android.location.Location;

import java.util.List;
import java.util.concurrent.Executor;

public final class TransportPayloadRunnable implements Runnable {
    public final int kind;
    public final Object transport;
    public final Object target;
    /**
     * The payload type depends on kind: GnssStatusCompat for 0, List for 1, Location for 2,
     * GnssStatus for 3.
     */
    public final Object payload;

    public TransportPayloadRunnable(LocationManagerCompat.GpsStatusTransport gpsStatusTransport, Executor executor, GnssStatusCompat gnssStatusCompat) {
        this.kind = 0;
        this.transport = gpsStatusTransport;
        this.target = executor;
        this.payload = gnssStatusCompat;
    }

    public TransportPayloadRunnable(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, Location location) {
        // A single Location is kind 2 and a List is kind 1, the reverse of constructor order; run
        // uses the same numbers, so both sides must change together.
        this.kind = 2;
        this.transport = locationListenerTransport;
        this.target = locationListenerCompat;
        this.payload = location;
    }

    public TransportPayloadRunnable(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, List list) {
        this.kind = 1;
        this.transport = locationListenerTransport;
        this.target = locationListenerCompat;
        this.payload = list;
    }

    public TransportPayloadRunnable(LocationManagerCompat.PreRGnssStatusTransport preRGnssStatusTransport, Executor executor, GnssStatus gnssStatus) {
        this.kind = 3;
        this.transport = preRGnssStatusTransport;
        this.target = executor;
        this.payload = gnssStatus;
    }

    @Override
    public final void run() {
        // The constructor used decides which transport callback runs.
        switch (this.kind) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.deliverSatelliteStatus((LocationManagerCompat.GpsStatusTransport) this.transport, (Executor) this.target, (GnssStatusCompat) this.payload);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.deliverLocations((LocationManagerCompat.LocationListenerTransport) this.transport, (LocationListenerCompat) this.target, (List) this.payload);
                return;
            case 2:
                LocationManagerCompat.LocationListenerTransport.deliverLocation((LocationManagerCompat.LocationListenerTransport) this.transport, (LocationListenerCompat) this.target, (Location) this.payload);
                return;
            // Only kind 3, from the PreRGnssStatusTransport constructor, reaches the default
            // branch.
            default:
                LocationManagerCompat.PreRGnssStatusTransport.deliverSatelliteStatus((LocationManagerCompat.PreRGnssStatusTransport) this.transport, (Executor) this.target, (GnssStatus) this.payload);
                return;
        }
    }
}
