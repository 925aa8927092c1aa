/*
 * Read-only description of an app release: id, type, address, version number, notes, time and
 * size. The version is a float, so it can be compared numerically, and the size is returned as
 * formatted text.
 */
package com.zalvilia.xiakexing.entity;

public class Version {

    private String app_id;
    private String app_type;
    private String app_address;
    private float app_versions;
    private String app_content;
    private String app_time;
    private double app_size;

    public String getApp_id() {
        return app_id;
    }

    public String getApp_type() {
        return app_type;
    }

    public String getApp_address() {
        return app_address;
    }

    public float getApp_versions() {
        return app_versions;
    }

    public String getApp_content() {
        return app_content;
    }

    public String getApp_time() {
        return app_time;
    }

    public String getApp_size() {
        // Formats to two decimals, so 3.456 gives "3.46" and 12 gives "12.00". It uses the default
        // locale, so some locales show a comma as the decimal separator, for example "3,46".
        return String.format("%.2f", app_size);
    }
}
