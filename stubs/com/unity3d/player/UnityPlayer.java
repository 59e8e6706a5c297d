// Stand-in for the Unity engine: an empty player view that keeps what its host gave it, so a run can read it.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** The activity that made the last player. */
    public static Activity currentActivity;

    public final IUnityPlayerLifecycleEvents lifecycleEvents;
    public final List<InputEvent> injectedEvents = new ArrayList<>();
    public boolean paused;
    public boolean destroyed;
    public boolean windowFocused;
    public int lowMemoryCount;
    public Configuration configuration;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context);
        this.lifecycleEvents = lifecycleEvents;
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    /** Takes a key or motion event for the game; a destroyed player takes none. */
    public boolean injectEvent(InputEvent event) {
        if (destroyed) {
            return false;
        }
        // Only recorded here; the real player hands the event to the engine.
        injectedEvents.add(event);
        return true;
    }

    /**
     * Only sets a flag here; the real Unity player pauses the engine.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
    }

    public void lowMemory() {
        lowMemoryCount++;
    }

    public void windowFocusChanged(boolean hasFocus) {
        windowFocused = hasFocus;
    }

    public void configurationChanged(Configuration newConfig) {
        configuration = newConfig;
    }
}
