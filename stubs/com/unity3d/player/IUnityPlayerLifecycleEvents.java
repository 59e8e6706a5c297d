// Stand-in for the Unity engine: the host's hooks for the player being unloaded or quitting.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
