/*
 * Stand-in for com.alibaba.sdk.android.oss.ClientConfiguration (Aliyun OSS SDK, can't run here):
 * keeps the settings; the local stand-in upload needs none of them.
 */
package com.alibaba.sdk.android.oss;

public class ClientConfiguration {

    private int connectionTimeout = 60 * 1000;
    private int socketTimeout = 60 * 1000;
    private int maxConcurrentRequest = 5;
    private int maxErrorRetry = 2;

    public void setConnectionTimeout(int ms) {
        connectionTimeout = ms;
    }

    public void setSocketTimeout(int ms) {
        socketTimeout = ms;
    }

    public void setMaxConcurrentRequest(int n) {
        maxConcurrentRequest = n;
    }

    public void setMaxErrorRetry(int n) {
        maxErrorRetry = n;
    }
}
