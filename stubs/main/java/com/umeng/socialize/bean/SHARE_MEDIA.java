/*
 * Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng share SDK, can't run here).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QZONE, WEIXIN, WEIXIN_CIRCLE
}
