/*
 * Stand-in for the Unity engine's player, which cannot be had here; not the engine. See README.md.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/** A plain view in the engine's place; messages to the game's scripts are logged, tag "Unity". */
public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(0xFF263238);
    }

    /**
     * This only logs, while Unity's call runs the named method on that GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
