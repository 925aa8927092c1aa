/*
 * Holds one local evidence video. The full file is the directory in path plus the name in value.
 * The object is Serializable, so every field, including size and the upload and phone flags,
 * travels with it.
 */
package com.zalvilia.xiakexing.bean;

import java.io.Serializable;

/**
 * 本地证据视频：所在目录、文件名、分组标签、拍摄地点、大小、是否已上传、是否手机相册视频
 */
public class VideoBean implements Serializable {

    private String path;
    private String value;
    private String tag;
    private String paiShePath;
    /**
     * Already formatted as text. It can only be set; no getter is shown.
     */
    private String size;
    private boolean isUpload;
    private boolean phone;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPaiShePath() {
        return paiShePath;
    }

    public void setPaiShePath(String paiShePath) {
        this.paiShePath = paiShePath;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean getIsupload() {
        return isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public boolean isPhone() {
        return phone;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
    }
}
