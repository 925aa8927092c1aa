/*
 * Stand-in for com.alibaba.sdk.android.oss.model.ResumableUploadResult (Aliyun OSS SDK, can't run
 * here): the object key that was stored.
 */
package com.alibaba.sdk.android.oss.model;

public class ResumableUploadResult {

    private final String objectKey;

    public ResumableUploadResult(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getObjectKey() {
        return objectKey;
    }
}
