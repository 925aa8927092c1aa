/*
 * Posts a form to a URL asynchronously with OkHttp and relays the outcome to one OkHttpListener
 * through a Handler. As a result, the listener runs on the Handler's thread rather than on
 * OkHttp's worker thread. setListener must be called before a result arrives, because the Handler
 * dereferences mListener without a null check.
 */
package com.zalvilia.xiakexing.utils.okhttp;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private OkHttpListener mListener;

    public void setListener(OkHttpListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Message code 250 routes to OnSuccess and 251 to OnFailure; any other code is ignored. The
     * no-argument Handler binds to the looper of the thread that constructs this object.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 250:
                    mListener.OnSuccess((String) msg.obj);
                    break;
                case 251:
                    mListener.OnFailure((String) msg.obj);
                    break;
            }
        }
    };

    /**
     * 请求数据
     *
     * @param mFormBody 上传的Body
     * @param mUrl      访问地址
     */
    public void request(FormBody mFormBody, String mUrl) {

        // A new client is built for every request.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

        Request request = new Request.Builder()
                .url(mUrl)
                .post(mFormBody)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = mHandler.obtainMessage();
                message.what = 251;
                message.obj = e.toString();
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP response, including error statuses, counts as success, and the body is
                // read into a string here on the worker thread.
                Message message = mHandler.obtainMessage();
                message.what = 250;
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }
        });

    }

}
