/*
 * Callback type through which GetJSONData hands a parsed JSON reply to its callers.
 */
package com.zalvilia.xiakexing.common;

import org.json.JSONObject;

/**
 * 网络请求回调：在主线程收到服务器返回的JSONObject，请求失败时为null
 */
public interface GetJSONCallBack {
    void execute(JSONObject obj);
}
