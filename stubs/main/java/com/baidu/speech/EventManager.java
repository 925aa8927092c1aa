/*
 * Stand-in for com.baidu.speech.EventManager (Baidu speech SDK, can't run here).
 */
package com.baidu.speech;

public interface EventManager {
    void registerListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
