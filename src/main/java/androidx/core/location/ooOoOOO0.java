package androidx.core.location;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

/**
 * Two shared instances cover both tests. test casts its argument to WeakReference, so any other
 * element type throws ClassCastException.
 */
public final class ooOoOOO0 implements Predicate {
    public static final ooOoOOO0 ൻ = new ooOoOOO0(0);
    public static final ooOoOOO0 OoO00 = new ooOoOOO0(1);
    public final int oo0ooo00;

    public ooOoOOO0(int i) {
        this.oo0ooo00 = i;
    }

    @Override
    public final boolean test(Object obj) {
        int kind = this.oo0ooo00;
        switch (kind) {
            case 0:
                return LocationManagerCompat.LocationListenerTransport.oo0o00OO((WeakReference) obj);
            default:
                return LocationManagerCompat.LocationListenerTransport.ൻ((WeakReference) obj);
        }
    }
}
