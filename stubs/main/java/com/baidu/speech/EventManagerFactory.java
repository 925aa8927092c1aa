/*
 * Stand-in for com.baidu.speech.EventManagerFactory (Baidu speech SDK, can't run here): the event
 * manager records what it is sent (stubdata.StubRecord, e.g. "speech wp wp.start {...}") and, with
 * no microphone or wake-up model here, never fires an event by itself.
 */
package com.baidu.speech;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stubdata.StubRecord;

public class EventManagerFactory {

    private EventManagerFactory() {
    }

    public static EventManager create(Context context, final String name) {
        return new EventManager() {
            private final List<EventListener> listeners = new ArrayList<>();

            @Override
            public void registerListener(EventListener listener) {
                listeners.add(listener);
            }

            @Override
            public void send(String event, String params, byte[] data, int offset, int length) {
                StubRecord.add("speech " + name + " " + event + (params != null ? " " + params : ""));
            }
        };
    }
}
