/*
 * Read-mostly record that joins auth_ fields, road_ fields, a picture and an unread count weidu.
 * Only pic and weidu have setters. Two getters reshape their raw strings instead of returning them
 * as stored.
 */
package com.zalvilia.xiakexing.entity;

import com.zalvilia.xiakexing.utils.DateUtils;

public class Authority {

    private String auth_id;
    private String auth_admin_id;
    private String auth_add_time;
    private String auth_title;
    private String auth_content;
    private String auth_read;
    private String auth_introduce;
    private String pic;
    private int weidu;

    private String road_id;
    private String road_coordinates;
    private String road_content;
    private String road_time;

    public String getAuth_introduce() {
        return auth_introduce;
    }

    public String getRoad_time() {
        return road_time;
    }

    public String getRoad_content() {
        return road_content;
    }

    /**
     * Splits the comma-separated string, so "a,b,c" gives three elements and an empty string gives
     * null. Callers must handle a null result, and the field itself must be non-null or isEmpty
     * throws.
     */
    public String[] getRoad_coordinates() {
        if (!road_coordinates.isEmpty()) {
            return road_coordinates.split(",");
        } else {
            return null;
        }
    }

    public String getRoad_id() {
        return road_id;
    }

    public int getWeidu() {
        return weidu;
    }

    public void setWeidu(int weidu) {
        this.weidu = weidu;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic() {
        return pic;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public String getAuth_admin_id() {
        return auth_admin_id;
    }

    /**
     * An empty value returns "" without calling DateUtils.timeLongConvert. Any other value is
     * converted, and a null field throws on isEmpty.
     */
    public String getAuth_add_time() {
        return !auth_add_time.isEmpty() ? DateUtils.timeLongConvert(auth_add_time) : "";
    }

    public String getAuth_title() {
        return auth_title;
    }

    public String getAuth_content() {
        return auth_content;
    }

    public String getAuth_read() {
        return auth_read;
    }
}
