/*
 * Wraps a Message tag with an optional payload and id and posts it on the default EventBus.
 * postHasData posts a sticky event, which the bus keeps for subscribers that register later, while
 * postNoData posts a plain event that carries only the tag.
 */
package com.zalvilia.xiakexing.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送信号的对象
 */
public class AppEvent<T> {
    public Message msg;
    public T data;
    public String id;

    public AppEvent() {

    }

    public AppEvent(Message msg, T data) {
        this.msg = msg;
        this.data = data;
    }

    public AppEvent(Message msg, T data, String id) {
        this.msg = msg;
        this.data = data;
        this.id = id;
    }

    public AppEvent(Message msg) {
        this.msg = msg;
    }


    public Message getMessage() {
        return msg;
    }

    /**
     * The cast is unchecked: the caller's assignment picks the type, so a mismatch fails there
     * with a ClassCastException.
     */
    public <T> T getData() {
        return (T) data;
    }

    public static <T> void postHasData(Message msg, T object) {
        EventBus.getDefault().postSticky(new AppEvent<T>(msg, object));
    }

    public static <T> void postNoData(Message msg) {
        EventBus.getDefault().post(new AppEvent(msg));
    }


    public static enum Message {
        share,
        remove,
        next,
        addbatch,
        movebatch,
        myPublish,
        finish,
        succeed
    }
}
