/*
 * Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider (Aliyun
 * OSS SDK, can't run here): holds the key pair; the local stand-in upload checks none.
 */
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider implements OSSCredentialProvider {

    private final String accessKeyId;
    private final String accessKeySecret;

    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }
}
