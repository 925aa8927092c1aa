/*
 * One file in an upload list: a local path or thumbnail, a remote path or video address, a type
 * and an upload flag. The two constructors leave different state. The one-argument form sets only
 * type and leaves isUploaded null, while the three-argument form sets both paths and marks the
 * file not uploaded.
 */
package com.zalvilia.xiakexing.entity;

import java.io.Serializable;

public class uploadItem implements Serializable {

    private String code;
    private String name;
    private int isVideo;
    private String type_id;
    private String localfile;      //本地文件路径  或者 缩略图路径
    private String remotefile;     //远程文件路径  或者 视频地址
    private String type;  //图片或者视频
    /**
     * A Boolean wrapper. It stays null when the one-argument constructor is used, and unboxing the
     * result of getIsUploaded into a boolean then throws NullPointerException.
     */
    private Boolean isUploaded;      //是否上传成功
    private int state = 0;  //刚开始状态为等待

    public uploadItem(String type) {
        this.type = type;
    }

    public uploadItem(String localfile, String remotefile, String type) {
        this.localfile = localfile;
        this.remotefile = remotefile;
        this.isUploaded = false;
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public boolean getIsUploadVideo() {
        // Returns true only when isVideo is 0, which is also its default, and false for any other
        // value.
        return isVideo == 0 ? true : false;
    }

    public String getType_id() {
        return type_id;
    }

    public String getType_name() {
        // Backed by the name field, despite the getter's type_ prefix.
        return name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocalfile() {
        return localfile;
    }

    public String getRemotefile() {
        return remotefile;
    }

    public Boolean getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public void setLocalfile(String localfile) {
        this.localfile = localfile;
    }

    public void setRemotefile(String remotefile) {
        this.remotefile = remotefile;
    }
}
