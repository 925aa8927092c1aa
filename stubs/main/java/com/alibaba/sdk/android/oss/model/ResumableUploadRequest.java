/*
 * Stand-in for com.alibaba.sdk.android.oss.model.ResumableUploadRequest (Aliyun OSS SDK, can't run
 * here): which local file goes to which object key.
 */
package com.alibaba.sdk.android.oss.model;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

public class ResumableUploadRequest {

    private final String bucketName;
    private final String objectKey;
    private final String uploadFilePath;
    private OSSProgressCallback<ResumableUploadRequest> progressCallback;

    public ResumableUploadRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public void setProgressCallback(OSSProgressCallback<ResumableUploadRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }

    public OSSProgressCallback<ResumableUploadRequest> getProgressCallback() {
        return progressCallback;
    }
}
