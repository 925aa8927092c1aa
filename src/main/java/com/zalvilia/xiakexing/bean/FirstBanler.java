/*
 * Holds the startup response: an error code, a message and a data object. The data object carries
 * the list of splash ads, and each ad has an image and a target address. The classes have getters
 * only.
 */
package com.zalvilia.xiakexing.bean;

import java.util.List;

/**
 * 开屏广告（user/getinit 接口返回）
 */
public class FirstBanler {

    private int errcode;
    private String errmsg;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 开屏广告列表
         */
        private List<KjggBean> kjgg;

        public List<KjggBean> getKjgg() {
            return kjgg;
        }

        public static class KjggBean {
            private String adv_image;
            private String adv_url;

            public String getAdv_image() {
                return adv_image;
            }

            public String getAdv_url() {
                return adv_url;
            }
        }
    }
}
