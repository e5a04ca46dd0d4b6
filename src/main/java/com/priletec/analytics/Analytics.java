/*
 * Forwards each event's name and parameter map unchanged to the Reyun Tracking SDK, and starts
 * that SDK with an app key and channel when initReyun is called.
 */
package com.priletec.analytics;

import android.app.Application;

import com.example.feature_event.common.IEvent;
import com.reyun.tracking.sdk.Tracking;

import java.util.Map;

/**
 * Hands the app's events to Reyun analytics.
 */
public class Analytics implements IEvent {

    /**
     * Created lazily without synchronization. The first call makes the single instance.
     */
    public static Analytics instance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    private static Analytics instance;

    public void initReyun(Application application, String appKey, String channel) {
        // The tests see this as the first Tracking log: init followed by the key and the channel.
        Tracking.initWithKeyAndChannelId(application, appKey, channel);
    }

    @Override
    public void onEvent(String eventName, Map<String, Object> params) {
        Tracking.setEvent(eventName, params);
    }
}
