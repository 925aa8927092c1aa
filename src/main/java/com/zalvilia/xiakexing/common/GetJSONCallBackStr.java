/*
 * Callback type through which GetJSONData hands the raw reply text to its callers.
 */
package com.zalvilia.xiakexing.common;

/**
 * 网络请求回调：在主线程收到服务器返回的原始文本，请求失败时为null
 */
public interface GetJSONCallBackStr {
    void execute(String str);
}
