/*
 * Immutable shop item. titleImage is a drawable resource id, and price and xiakeling are whole
 * numbers shown by XiakelingShopAdapter.
 */
package com.zalvilia.xiakexing.bean;

import java.io.Serializable;

/**
 * 侠客令商城的商品：名称、图片、参考价、所需侠客令
 */
public class XiakelingShopBean implements Serializable {
    private String name;
    private int titleImage;
    private int price;
    private int xiakeling;

    public XiakelingShopBean(String name, int titleImage, int price, int xiakeling) {
        this.name = name;
        this.titleImage = titleImage;
        this.price = price;
        this.xiakeling = xiakeling;
    }

    public String getName() {
        return name;
    }

    public int getTitleImage() {
        return titleImage;
    }

    public int getPrice() {
        return price;
    }

    public int getXiakeling() {
        return xiakeling;
    }
}
