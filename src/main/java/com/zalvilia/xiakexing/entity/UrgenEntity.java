/*
 * Small holder for an item with a title, an id, an add time and an int icon. Every field has a
 * getter and a setter. The time is stored raw and converted only when read.
 */
package com.zalvilia.xiakexing.entity;

import com.zalvilia.xiakexing.utils.DateUtils;

public class UrgenEntity {

    private String auth_title;
    private String auth_id;
    private String auth_add_time;
    private int icon;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getAuth_title() {
        return auth_title;
    }

    public void setAuth_title(String auth_title) {
        this.auth_title = auth_title;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public String getAuth_add_time() {
        // An empty value returns "" and anything else goes through DateUtils.timeLongConvert, so a
        // null value set through setAuth_add_time throws here. The getter returns a formatted
        // string, not what was passed to the setter.
        return !auth_add_time.isEmpty() ? DateUtils.timeLongConvert(auth_add_time) : "";
    }

    public void setAuth_add_time(String auth_add_time) {
        this.auth_add_time = auth_add_time;
    }
}
