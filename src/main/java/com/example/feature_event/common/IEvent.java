/*
 * Receives each event name and its parameter map, once per event, from EventManager.send.
 */
package com.example.feature_event.common;

import java.util.Map;

/**
 * A receiver of the app's named events, given to EventManager.init.
 */
public interface IEvent {
    void onEvent(String eventName, Map<String, Object> params);
}
