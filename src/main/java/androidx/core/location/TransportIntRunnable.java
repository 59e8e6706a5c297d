/*
 * Defers one int-carrying transport callback so it can run later on an executor. Each constructor
 * records the transport, its executor or listener, and the int, and fixes kind to 0, 1 or 2. run
 * casts the Object fields back by kind and calls the matching static deliver method with the
 * stored int.
 */
package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * One Runnable class covers three transport callbacks that each take an int. The kind field picks
 * which one runs, so the fields are typed Object and cast back in run.
 */
public final class TransportIntRunnable implements Runnable {
    public final int kind;
    public final Object transport;
    public final int value;
    /**
     * Holds an Executor for kinds 0 and 2 and a LocationListenerCompat for kind 1; the cast in run
     * must match the constructor used.
     */
    public final Object target;

    public TransportIntRunnable(LocationManagerCompat.GpsStatusTransport gpsStatusTransport, Executor executor, int value) {
        this.kind = 0;
        this.transport = gpsStatusTransport;
        this.target = executor;
        this.value = value;
    }

    public TransportIntRunnable(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, int value) {
        this.kind = 1;
        this.transport = locationListenerTransport;
        this.target = locationListenerCompat;
        this.value = value;
    }

    public TransportIntRunnable(LocationManagerCompat.PreRGnssStatusTransport preRGnssStatusTransport, Executor executor, int value) {
        this.kind = 2;
        this.transport = preRGnssStatusTransport;
        this.target = executor;
        this.value = value;
    }

    @Override
    public final void run() {
        // The constructor used decides which transport callback runs.
        switch (this.kind) {
            // Kind 0 comes only from the GpsStatusTransport constructor.
            case 0:
                LocationManagerCompat.GpsStatusTransport.deliverFirstFix((LocationManagerCompat.GpsStatusTransport) this.transport, (Executor) this.target, this.value);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.deliverFlushComplete((LocationManagerCompat.LocationListenerTransport) this.transport, (LocationListenerCompat) this.target, this.value);
                return;
            // Only kind 2 reaches here, because kind is final and set only by the three
            // constructors.
            default:
                LocationManagerCompat.PreRGnssStatusTransport.deliverFirstFix((LocationManagerCompat.PreRGnssStatusTransport) this.transport, (Executor) this.target, this.value);
                return;
        }
    }
}
