/*
 * Callback pair for OkHttpUtils: response body text, or error text.
 */
package com.zalvilia.xiakexing.utils.okhttp;

public interface OkHttpListener {

    void OnSuccess(String response);

    void OnFailure(String errorMsg);

}
