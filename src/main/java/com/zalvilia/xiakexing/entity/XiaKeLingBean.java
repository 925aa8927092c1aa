/*
 * Holds one record's reason, signed amount and time text, exposed through getters only.
 */
package com.zalvilia.xiakexing.entity;

/**
 * 侠客令记录（hongbao_jl/xkbjl 的 data.data 一项）
 */
public class XiaKeLingBean {
    /** 获得或使用的事由 */
    private String title;
    /** 数量，使用为负 */
    private int num;
    /** 时间（秒） */
    private String time;

    public String getTitle() {
        return title;
    }

    public int getNum() {
        return num;
    }

    public String getTime() {
        return time;
    }
}
