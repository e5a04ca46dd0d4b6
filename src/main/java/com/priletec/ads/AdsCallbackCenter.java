/*
 * Passes the string unchanged as UnitySendMessage's third argument, so the whole meaning travels
 * in it.
 */
package com.priletec.ads;

import com.unity3d.player.UnityPlayer;

/**
 * The one way messages go to the engine: the game object AdsCallbackCenter's OnMessage.
 */
public class AdsCallbackCenter {

    public static void sendMessageToEngine(String msg) {
        UnityPlayer.UnitySendMessage("AdsCallbackCenter", "OnMessage", msg);
    }
}
