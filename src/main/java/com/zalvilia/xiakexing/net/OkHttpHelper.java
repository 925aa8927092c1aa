/*
 * Adds download progress reporting to an OkHttp client. Each network response body is swapped for
 * one that counts bytes as they are read and passes the counts to a ProgressResponseListener.
 */
package com.zalvilia.xiakexing.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 给 OkHttpClient 加上下载进度监听
 */
public class OkHttpHelper {

    /**
     * Returns a new client built from the given one, which is left unchanged; every request made
     * through the returned client reports to this same listener.
     */
    public static OkHttpClient getOkClient(OkHttpClient client, final ProgressResponseListener listener) {
        // As a network interceptor, it only sees responses that are fetched over the network.
        return client.newBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // Only the body is replaced; the status and headers are kept.
                return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
            }
        }).build();
    }

    /**
     * 读数据时报告已读字节数
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressResponseListener listener;
        /**
         * Built on the first source() call and then reused, so the byte total runs across all
         * reads of this body.
         */
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressResponseListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long total = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // A read of -1 marks the end of the stream: it adds nothing to the total
                        // and reports done. For a 1000-byte body read as 400, then 600, then -1,
                        // the listener gets (1000,400,false), (1000,1000,false) and
                        // (1000,1000,true). contentLength is -1 when the length is unknown, and
                        // the listener runs on whichever thread reads the body.
                        total += read != -1 ? read : 0;
                        listener.onProgressResponse(contentLength(), total, read == -1);
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
