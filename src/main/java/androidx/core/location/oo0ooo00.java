package androidx.core.location;

import android.location.Location;

import androidx.core.util.Consumer;

public final class oo0ooo00 implements Runnable {
    public final int ൻ;
    public final Consumer OoO00;
    public final Location oo0o00OO;

    /**
     * The caller passes the tag. 0 routes to CancellableLocationListener, and any other value goes
     * to the outer LocationManagerCompat handler.
     */
    public oo0ooo00(Consumer consumer, Location location, int i) {
        this.ൻ = i;
        this.OoO00 = consumer;
        this.oo0o00OO = location;
    }

    @Override
    public final void run() {
        int kind = this.ൻ;
        Location location = this.oo0o00OO;
        Consumer consumer = this.OoO00;
        switch (kind) {
            case 0:
                LocationManagerCompat.CancellableLocationListener.oo0ooo00(consumer, location);
                return;
            default:
                LocationManagerCompat.oo0ooo00(consumer, location);
                return;
        }
    }
}
