/*
 * Stand-in for com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider (Aliyun OSS SDK,
 * can't run here).
 */
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
