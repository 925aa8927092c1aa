/*
 * One page of a paged post list: the current page number, the total page count and that page's
 * posts as PresentData. The outer class is read-only. Each post can change only its like count,
 * comment count, unread count and company flag after creation. Both classes are Serializable, so a
 * whole page or a single post can be written with Java serialization.
 */
package com.zalvilia.xiakexing.entity;

import com.zalvilia.xiakexing.utils.DateUtils;

import java.io.Serializable;
import java.util.List;

public class PresentPlan implements Serializable {

    private int current_page;
    private int total_page;
    /**
     * Null if the source gave no list; callers should check before iterating.
     */
    private List<PresentData> data_list;

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<PresentData> getData_list() {
        return data_list;
    }

    /**
     * A non-static inner class. Each instance holds a hidden reference to its enclosing
     * PresentPlan, so serializing one post also serializes the whole page around it, and a
     * standalone instance needs an outer object.
     */
    public class PresentData implements Serializable {

        private String offer_id;
        private String offer_title;
        private String offer_content;
        /**
         * Image paths or addresses for the post, kept as a list; it can be null or empty when a
         * post has no images.
         */
        private List<String> offer_imgs;
        private String offer_class_id;
        private String offer_click; //点击量
        private String member_id;
        private String member_avatar;
        private String member_nickname;
        private int offer_like_count; //点赞数
        private int offer_comment_count;
        private String member_location;
        private String offer_top;  //置顶
        private String isLike;    //0未点赞   1已点赞
        private String offer_verify;
        private String offer_publish_time;
        private String offer_video;
        private int share; //0不开启分享  1开启分享
        private boolean ismainEnter; //是否公司发帖子
        private int weidu;  //帖子未读数

        public int getWeidu() {
            return weidu;
        }

        public void setWeidu(int weidu) {
            this.weidu = weidu;
        }

        public int getShare() {
            return share;
        }

        public String getOffer_video() {
            return offer_video;
        }

        public boolean ismainEnter() {
            return ismainEnter;
        }

        public void setIsmainEnter(boolean ismainEnter) {
            this.ismainEnter = ismainEnter;
        }

        public void setOffer_comment_count(int offer_comment_count) {
            this.offer_comment_count = offer_comment_count;
        }

        public String getMember_location() {
            return member_location;
        }

        public String getOffer_title() {
            return offer_title;
        }

        /**
         * Display form, converted through DateUtils.timeLongConvert.
         */
        public String getOffer_publish_time() {
            return DateUtils.timeLongConvert(offer_publish_time);
        }


        /**
         * Raw numeric form of the same timestamp, which can be compared directly. Long.parseLong
         * throws NumberFormatException on a null or non-numeric value.
         */
        public long getBaseOffer_publish_time() {
            return Long.parseLong(offer_publish_time);
        }

        public String getOffer_id() {
            return offer_id;
        }

        public String getOffer_verify() {
            return offer_verify;
        }

        public int getOffer_comment_count() {
            return offer_comment_count;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public List<String> getOffer_imgs() {
            return offer_imgs;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getOffer_top() {
            return offer_top;
        }

        public String getIsLike() {
            return isLike;
        }

        public int getOffer_like_count() {
            return offer_like_count;
        }

        /**
         * Together with setOffer_comment_count and setWeidu, this lets a shown post's counters
         * change without rebuilding the page.
         */
        public void setOffer_like_count(int offer_like_count) {
            this.offer_like_count = offer_like_count;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getOffer_click() {
            return offer_click;
        }

        public String getOffer_class_id() {
            return offer_class_id;
        }

        public String getOffer_content() {
            return offer_content;
        }

    }

}
