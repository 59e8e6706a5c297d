/*
 * Wraps a consumer and a location in a Runnable so the delivery can be handed to an executor; kind
 * decides which LocationManagerCompat path run takes.
 */
package androidx.core.location;

import android.location.Location;

import androidx.core.util.Consumer;

public final class LocationConsumerRunnable implements Runnable {
    public final int kind;
    public final Consumer consumer;
    public final Location location;

    public LocationConsumerRunnable(Consumer consumer, Location location, int kind) {
        this.kind = kind;
        this.consumer = consumer;
        this.location = location;
    }

    @Override
    public final void run() {
        // Kind 0 goes through CancellableLocationListener.deliverLocation; any other value, not
        // only 1, falls to LocationManagerCompat.deliverLocation.
        switch (this.kind) {
            case 0:
                LocationManagerCompat.CancellableLocationListener.deliverLocation(this.consumer, this.location);
                return;
            default:
                LocationManagerCompat.deliverLocation(this.consumer, this.location);
                return;
        }
    }
}
