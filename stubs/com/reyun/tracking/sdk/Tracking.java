/*
 * Stand-in for the Reyun analytics SDK, which cannot be had here; not the real SDK. See README.md.
 */
package com.reyun.tracking.sdk;

import android.app.Application;
import android.util.Log;

import java.util.Map;

/** Logs its init and each event with the app key, tag "Tracking"; events before init are dropped. */
public class Tracking {
    private static final String TAG = "Tracking";
    private static String appKey;
    private static String channelId;

    public static void initWithKeyAndChannelId(Application application, String appKey, String channelId) {
        Tracking.appKey = appKey;
        Tracking.channelId = channelId;
        Log.i(TAG, "init " + appKey + " " + channelId);
    }

    public static void setEvent(String eventName, Map<String, Object> params) {
        if (appKey == null) {
            return;
        }
        Log.i(TAG, appKey + "/" + channelId + " " + eventName + " " + params);
    }
}
