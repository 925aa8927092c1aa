/*
 * Sends GET and form POST requests through one OkHttpClient held by a lazily created singleton.
 * Each public method builds a Request and passes it to request, which enqueues it asynchronously.
 * Both the failure path and the response path go through post, which moves to the main looper
 * before calling the string callback. The JSON variants wrap the caller's callback in a string
 * callback that parses with toJSON. As a result, callers get null alike for network errors,
 * unreadable bodies and non-JSON text.
 */
package com.zalvilia.xiakexing.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求：GET 和表单 POST，结果在主线程交给回调（JSONObject，失败时为null）
 */
public class GetJSONData {
    private static GetJSONData instance;
    private OkHttpClient client = new OkHttpClient();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two threads cannot both see null and build two instances.
     */
    public static synchronized GetJSONData getInstance(Context context) {
        if (instance == null) {
            instance = new GetJSONData();
        }
        return instance;
    }

    public void getJSONByVolley(Context context, String url, final GetJSONCallBack back) {
        request(new Request.Builder().url(url).get().build(), new GetJSONCallBackStr() {
            @Override
            public void execute(String str) {
                // toJSON turns null or unparseable text into null, so back receives a single null
                // for every kind of failure.
                back.execute(toJSON(str));
            }
        });
    }

    public void PostJSONByVolley(Context context, String url, Map<String, String> params, final GetJSONCallBack back) {
        PostJSONByVolleyStr(context, url, params, new GetJSONCallBackStr() {
            @Override
            public void execute(String str) {
                back.execute(toJSON(str));
            }
        });
    }

    public void PostJSONByVolleyStr(Context context, String url, Map<String, String> params, GetJSONCallBackStr back) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field rather than skipped; when params is null,
                // the body is an empty form.
                body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        request(new Request.Builder().url(url).post(body.build()).build(), back);
    }

    private void request(Request request, final GetJSONCallBackStr back) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.i("请求失败 " + e);
                post(back, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // body stays null if reading fails, so the callback then receives null just as it
                // does on a network failure.
                String body = null;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    L.i("读取回复失败 " + e);
                }
                // The HTTP status is not examined, so the body of an error page is delivered like
                // any other text.
                post(back, body);
            }
        });
    }

    private void post(final GetJSONCallBackStr back, final String str) {
        // OkHttp runs its callbacks on a background thread, so the result is posted to the
        // main-looper Handler so that callbacks can touch views.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                back.execute(str);
            }
        });
    }

    // 不是JSON的回复当作失败
    private static JSONObject toJSON(String str) {
        if (str == null) {
            return null;
        }
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            return null;
        }
    }
}
