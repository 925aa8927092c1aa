/*
 * Stand-in for com.alibaba.sdk.android.oss.ClientException (Aliyun OSS SDK, can't run here): a
 * local failure of an upload (missing file, copy error, cancel).
 */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
