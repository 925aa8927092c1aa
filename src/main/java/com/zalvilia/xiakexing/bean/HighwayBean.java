/*
 * Holds one highway violation type. Fields are set through setters, and isOpen is compared as an
 * int, not a boolean.
 */
package com.zalvilia.xiakexing.bean;

/**
 * 高速违法类型：id、是否可上传视频(1可以)、名称
 */
public class HighwayBean {

    private int lllegalId;
    private int isOpen;
    private String value;

    public int getLllegalId() {
        return lllegalId;
    }

    public void setLllegalId(int lllegalId) {
        this.lllegalId = lllegalId;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
