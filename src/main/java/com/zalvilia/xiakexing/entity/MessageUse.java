/*
 * Read-only message record with no setters. Every getter returns its field as stored except
 * message_time, which goes through DateUtils.timeLongConvert1 rather than the timeLongConvert used
 * by the other entities.
 */
package com.zalvilia.xiakexing.entity;

import com.zalvilia.xiakexing.utils.DateUtils;

public class MessageUse {
    /**
     * The only numeric field; every other message field is held as a string.
     */
    private int message_inform;
    private String message_id;
    private String message_title;
    private String message_type;
    private String message_body;
    private String send_id;
    private String message_time;
    private String message_state;


    public int getMessage_inform() {
        return message_inform;
    }

    public String getMessage_id() {
        return message_id;
    }

    public String getMessage_title() {
        return message_title;
    }

    public String getMessage_type() {
        return message_type;
    }

    public String getMessage_body() {
        return message_body;
    }

    public String getSend_id() {
        return send_id;
    }

    public String getMessage_time() {
        return DateUtils.timeLongConvert1(message_time);
    }

    public String getMessage_state() {
        return message_state;
    }

}
