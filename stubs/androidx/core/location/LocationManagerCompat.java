// Stand-in for androidx.core's LocationManagerCompat: the transports' deliveries that the runnables and the predicate in androidx/core/location run.
package androidx.core.location;

import android.location.GnssStatus;
import android.location.Location;

import androidx.core.util.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.Executor;

public class LocationManagerCompat {

    /** Hands the current location to its consumer. */
    public static void deliverLocation(Consumer consumer, Location location) {
        CancellableLocationListener.deliverLocation(consumer, location);
    }

    public static class CancellableLocationListener {
        public static void deliverLocation(Consumer consumer, Location location) {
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
        public static void deliverFirstFix(GpsStatusTransport transport, Executor executor, int ttffMillis) {
            // androidx makes this check inside a task run on the executor; here the callback runs
            // at once on the calling thread.
            if (transport.executor == executor) {
                transport.callback.onFirstFix(ttffMillis);
            }
        }

        public static void deliverSatelliteStatus(GpsStatusTransport transport, Executor executor, GnssStatusCompat status) {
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

        public static void deliverFirstFix(PreRGnssStatusTransport transport, Executor executor, int ttffMillis) {
            GpsStatusTransport.deliverFirstFix(transport, executor, ttffMillis);
        }

        public static void deliverSatelliteStatus(PreRGnssStatusTransport transport, Executor executor, GnssStatus status) {
            GpsStatusTransport.deliverSatelliteStatus(transport, executor, new GnssStatusCompat(status));
        }
    }

    /** Delivers locations to the listener it holds; once unregistered (listener null) it delivers nothing. */
    public static class LocationListenerTransport {
        public volatile LocationListenerCompat listener;

        public LocationListenerTransport(LocationListenerCompat listener) {
            this.listener = listener;
        }

        public static void deliverFlushComplete(LocationListenerTransport transport, LocationListenerCompat listener, int requestCode) {
            if (transport.listener == listener) {
                listener.onFlushComplete(requestCode);
            }
        }

        public static void deliverLocations(LocationListenerTransport transport, LocationListenerCompat listener, List<Location> locations) {
            if (transport.listener == listener) {
                listener.onLocationChanged(locations);
            }
        }

        public static void deliverLocation(LocationListenerTransport transport, LocationListenerCompat listener, Location location) {
            if (transport.listener == listener) {
                listener.onLocationChanged(location);
            }
        }

        /** Whether the transport is gone. */
        public static boolean isGone(WeakReference<LocationListenerTransport> reference) {
            return reference.get() == null;
        }

        /** Whether the transport is gone or unregistered. */
        public static boolean isGoneOrUnregistered(WeakReference<LocationListenerTransport> reference) {
            LocationListenerTransport transport = reference.get();
            return transport == null || transport.listener == null;
        }
    }
}
