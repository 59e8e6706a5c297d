// Stand-in for androidx.core's LocationManagerCompat: the transports' deliveries that androidx/core/location/*.java run, under the shrunk names they call.
package androidx.core.location;

import android.location.GnssStatus;
import android.location.Location;

import androidx.core.util.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executor;

public class LocationManagerCompat {

    /** Hands the current location to its consumer. */
    public static void oo0ooo00(Consumer consumer, Location location) {
        CancellableLocationListener.oo0ooo00(consumer, location);
    }

    public static class CancellableLocationListener {
        public static void oo0ooo00(Consumer consumer, Location location) {
            consumer.accept(location);
        }
    }

    /** Delivers satellite news to a callback, through the executor it was registered with; unregistered, it delivers nothing. */
    public static class GpsStatusTransport {
        public final GnssStatusCompat.Callback callback;
        public volatile Executor executor;

        public GpsStatusTransport(GnssStatusCompat.Callback callback, Executor executor) {
            this.callback = callback;
            this.executor = executor;
        }

        /** The first fix, in milliseconds. */
        public static void oo0ooo00(GpsStatusTransport transport, Executor executor, int ttffMillis) {
            if (transport.executor == executor) {
                transport.callback.onFirstFix(ttffMillis);
            }
        }

        public static void ൻ(GpsStatusTransport transport, Executor executor, GnssStatusCompat status) {
            if (transport.executor == executor) {
                transport.callback.onSatelliteStatusChanged(status);
            }
        }
    }

    /** The same deliveries from the framework's GnssStatus. */
    public static class PreRGnssStatusTransport extends GpsStatusTransport {
        public PreRGnssStatusTransport(GnssStatusCompat.Callback callback, Executor executor) {
            super(callback, executor);
        }

        public static void OoO00(PreRGnssStatusTransport transport, Executor executor, int ttffMillis) {
            GpsStatusTransport.oo0ooo00(transport, executor, ttffMillis);
        }

        public static void ൻ(PreRGnssStatusTransport transport, Executor executor, GnssStatus status) {
            GpsStatusTransport.ൻ(transport, executor, new GnssStatusCompat(status));
        }
    }

    /** Delivers locations to the listener it holds; once unregistered (listener null) it delivers nothing. */
    public static class LocationListenerTransport {
        public volatile LocationListenerCompat listener;

        public LocationListenerTransport(LocationListenerCompat listener) {
            this.listener = listener;
        }

        public static void ළ(LocationListenerTransport transport, LocationListenerCompat listener, int requestCode) {
            if (transport.listener == listener) {
                listener.onFlushComplete(requestCode);
            }
        }

        public static void oo0ooo00(LocationListenerTransport transport, LocationListenerCompat listener, List<Location> locations) {
            if (transport.listener == listener) {
                listener.onLocationChanged(locations);
            }
        }

        public static void Ƙ(LocationListenerTransport transport, LocationListenerCompat listener, Location location) {
            if (transport.listener == listener) {
                listener.onLocationChanged(location);
            }
        }

        /** Whether the transport is gone. */
        public static boolean oo0o00OO(WeakReference<LocationListenerTransport> reference) {
            return reference.get() == null;
        }

        /** Whether the transport is gone or unregistered. */
        public static boolean ൻ(WeakReference<LocationListenerTransport> reference) {
            LocationListenerTransport transport = reference.get();
            return transport == null || transport.listener == null;
        }
    }
}
