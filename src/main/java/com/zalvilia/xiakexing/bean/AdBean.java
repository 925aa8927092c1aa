/*
 * Immutable pair of an ad image location and the address opened when the ad is tapped. Both values
 * are fixed at construction.
 */
package com.zalvilia.xiakexing.bean;

/**
 * 广告：图片地址和点击打开的网址
 */
public class AdBean {
    private String advImage;
    private String advUrl;

    public AdBean(String advImage, String advUrl) {
        this.advImage = advImage;
        this.advUrl = advUrl;
    }

    public String getAdvImage() {
        return advImage;
    }

    public String getAdvUrl() {
        return advUrl;
    }
}
