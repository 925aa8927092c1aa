/*
 * Holds a red packet's fields. The nested DataBean extends the outer class, so the response's data
 * object carries the same fields plus httpCode. Because it also inherits the data field, the type
 * nests recursively. The class is Serializable, so whole objects can be passed as one value.
 */
package com.zalvilia.xiakexing.bean;

import java.io.Serializable;

/**
 * 侠客令红包：服务器返回 {errcode, errmsg, data}，data 是红包本身（DataBean）
 */
public class RedpacketBean implements Serializable {

    private String id;
    private String type;
    private String nid;
    private String name;
    /** 侠客令数量 */
    private double jine;
    /** 已抢的侠客令数量 */
    private int xunijine;
    private int renshudizeng;
    private int jinedizeng;
    private DataBean data;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getNid() {
        return nid;
    }

    public String getName() {
        return name;
    }

    public double getJine() {
        return jine;
    }

    public void setJine(double jine) {
        this.jine = jine;
    }

    public int getXunijine() {
        return xunijine;
    }

    public int getRenshudizeng() {
        return renshudizeng;
    }

    public int getJinedizeng() {
        return jinedizeng;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 回复里的红包，httpCode 为 200 时可抢
     */
    public static class DataBean extends RedpacketBean {
        /**
         * The caller compares this value against 200 to decide whether the packet can be grabbed.
         */
        private int httpCode;

        public int getHttpCode() {
            return httpCode;
        }
    }
}
