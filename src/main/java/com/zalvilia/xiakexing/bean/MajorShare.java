package com.zalvilia.xiakexing.bean;

/**
 * 设置列表的一项（SettingAdapter 只用它占位）
 */
public class MajorShare {
}
