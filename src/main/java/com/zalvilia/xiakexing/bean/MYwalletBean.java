package com.zalvilia.xiakexing.bean;

/**
 * 我的侠客令余额（area/qianbao 的 data）
 */
public class MYwalletBean {
    /** 侠客令数量 */
    private String month;
}
