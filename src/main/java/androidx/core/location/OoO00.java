package androidx.core.location;

import java.util.concurrent.Executor;

/**
 * One Runnable class covers three transport callbacks that each take an int. The tag field picks
 * which one runs, so the fields are typed Object and cast back in run.
 */
public final class OoO00 implements Runnable {
    public final int ൻ;
    public final Object OoO00;
    public final int Ƙ;
    public final Object oo0o00OO;

    public OoO00(LocationManagerCompat.GpsStatusTransport gpsStatusTransport, Executor executor, int i) {
        // With tag 0 the target is an Executor. Only cases 0 and 2 cast the target to Executor;
        // case 1 casts it to LocationListenerCompat.
        this.ൻ = 0;
        this.OoO00 = gpsStatusTransport;
        this.oo0o00OO = executor;
        this.Ƙ = i;
    }

    public OoO00(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat, int i) {
        this.ൻ = 1;
        this.OoO00 = locationListenerTransport;
        this.oo0o00OO = locationListenerCompat;
        this.Ƙ = i;
    }

    public OoO00(LocationManagerCompat.PreRGnssStatusTransport preRGnssStatusTransport, Executor executor, int i) {
        this.ൻ = 2;
        this.OoO00 = preRGnssStatusTransport;
        this.oo0o00OO = executor;
        this.Ƙ = i;
    }

    @Override
    public final void run() {
        // The constructor used decides which transport callback runs.
        int kind = this.ൻ;
        int value = this.Ƙ;
        Object target = this.oo0o00OO;
        Object transport = this.OoO00;
        switch (kind) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.oo0ooo00((LocationManagerCompat.GpsStatusTransport) transport, (Executor) target, value);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.ළ((LocationManagerCompat.LocationListenerTransport) transport, (LocationListenerCompat) target, value);
                return;
            // Tag 2 lands here. Any tag other than 0 or 1 would also land here and be cast as a
            // PreRGnssStatusTransport.
            default:
                LocationManagerCompat.PreRGnssStatusTransport.OoO00((LocationManagerCompat.PreRGnssStatusTransport) transport, (Executor) target, value);
                return;
        }
    }
}
