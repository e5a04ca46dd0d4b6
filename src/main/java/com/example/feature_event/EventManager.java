/*
 * Turns each on... call into one named event with a parameter map and passes it through send to
 * every receiver given to init, in array order and on the caller's thread. Every event except the
 * splash load failure sends an empty map; that one adds a single entry, msg.
 */
package com.example.feature_event;

import android.app.Application;

import com.example.feature_event.common.IEvent;
import com.priletec.analytics.Analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands each named event to every IEvent given to init. Events before init reach no one.
 */
public class EventManager {

    public static final EventManager instance = new EventManager();

    /**
     * A mutable list that starts with the Analytics singleton, so loading this class runs
     * Analytics.instance() once.
     */
    public static final List<IEvent> standardIEventList = new ArrayList<>(Collections.singletonList(Analytics.instance()));

    private IEvent[] events = new IEvent[0];

    public void init(Application application, IEvent[] events) {
        // Keeps the given array itself, so a later init replaces every receiver rather than adding
        // to them; the Application is not used.
        this.events = events;
    }

    public void onSplashTrigger() {
        send("splash_trigger", Collections.emptyMap());
    }

    public void onNativeAdTrigger() {
        send("native_trigger", Collections.emptyMap());
    }

    public void onSplashAdShowed() {
        send("splash_show", Collections.emptyMap());
    }

    public void onSplashAdLoadFailed(String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("msg", msg);
        send("splash_load_failed", params);
    }

    public void onSplashAdClicked() {
        send("splash_click", Collections.emptyMap());
    }

    public void onSplashAdDismissed() {
        send("splash_dismiss", Collections.emptyMap());
    }

    private void send(String eventName, Map<String, Object> params) {
        for (IEvent event : events) {
            event.onEvent(eventName, params);
        }
    }
}
