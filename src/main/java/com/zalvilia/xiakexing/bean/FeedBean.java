/*
 * Holds the feedback list response as nested classes. FeedBean wraps a page object, and the page
 * holds its page number and a list of entries. Field names follow the server's keys, and the
 * classes have getters only.
 */
package com.zalvilia.xiakexing.bean;

import java.util.List;

/**
 * 体验反馈列表接口 feedback/lst 的返回：data{current_page, data[]}
 */
public class FeedBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private int current_page;
        private List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One feedback entry: its content, the member's nickname, and the reply text in fankui.
         */
        public static class DataBean {

            private String fb_content;
            private String member_nickname;
            private String fankui;

            public String getFb_content() {
                return fb_content;
            }

            public String getMember_nickname() {
                return member_nickname;
            }

            public String getFankui() {
                return fankui;
            }
        }
    }
}
