// Helper of the ad SDK stand-ins (Pangle, GDT, Xiaomi mediation), not a stand-in itself: their answers on the main looper and their placeholder view.
package standin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public final class AdStandIn {
    /** Error code and message of a load asked for no slot. */
    public static final int NO_SLOT = -1;
    public static final String NO_SLOT_MSG = "no slot";
    /** How long a splash stays before it reports closed. */
    public static final long SPLASH_MS = 5000L;

    private AdStandIn() {
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** Answers a load on the main looper: failed for a null slot, else loaded. */
    public static void answer(String slot, Runnable failed, Runnable loaded) {
        post(slot == null ? failed : loaded);
    }

    /** The ads a load answers with: as many as asked for, one at least. */
    public static <T> List<T> ads(int count, Supplier<T> ad) {
        List<T> ads = new ArrayList<>();
        do {
            ads.add(ad.get());
        } while (ads.size() < count);
        return ads;
    }

    /** The plain view an ad shows: a word and its slot on a grey ground; a click goes to clicked (none: the click passes to the parent). */
    public static TextView placeholder(Context context, String slot, View.OnClickListener clicked) {
        TextView view = new TextView(context);
        view.setText("Ad " + slot);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        if (clicked != null) {
            view.setOnClickListener(clicked);
        }
        return view;
    }

    /** Shows a splash in the container: shown on the main looper, clicked on a click, then after SPLASH_MS removed and closed. */
    public static void showSplash(ViewGroup container, String slot, Runnable shown, Runnable clicked, Runnable closed) {
        View view = placeholder(container.getContext(), slot, v -> clicked.run());
        container.addView(view);
        post(shown);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            container.removeView(view);
            closed.run();
        }, SPLASH_MS);
    }
}
