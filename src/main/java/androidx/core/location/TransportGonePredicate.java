/*
 * Two shared predicates over WeakReference entries for testing transports; kind chooses between
 * the isGone and isGoneOrUnregistered checks of LocationListenerTransport.
 */
package androidx.core.location;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

public final class TransportGonePredicate implements Predicate {
    public static final TransportGonePredicate GONE = new TransportGonePredicate(0);
    public static final TransportGonePredicate GONE_OR_UNREGISTERED = new TransportGonePredicate(1);
    public final int kind;

    public TransportGonePredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object reference) {
        switch (this.kind) {
            case 0:
                // The cast assumes each tested element is a WeakReference; any other type throws
                // ClassCastException.
                return LocationManagerCompat.LocationListenerTransport.isGone((WeakReference) reference);
            default:
                return LocationManagerCompat.LocationListenerTransport.isGoneOrUnregistered((WeakReference) reference);
        }
    }
}
