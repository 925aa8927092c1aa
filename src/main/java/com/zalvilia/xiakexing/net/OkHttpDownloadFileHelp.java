/*
 * Downloads a URL with OkHttp to a named file in the external storage root and reports back
 * through an IFileHttp. Progress from the client's response listener, and start or failure from
 * the request callback, become Handler messages 205, 206 and 207, so the listener runs on the
 * thread that created this object rather than on OkHttp's threads. setIFileHttp must be called
 * before postAsyn, because handleMessage calls the listener without a null check. The latest
 * progress snapshot is shared through the fileDownloadMode field, which is read when a 205 message
 * is handled.
 */
package com.zalvilia.xiakexing.net;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalvilia.xiakexing.bean.FileDownloadBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloadFileHelp {
    private OkHttpClient client;
    private IFileHttp iFileHttp;
    private FileDownloadBean fileDownloadMode;
    /**
     * Files are written directly under this directory, the external storage root.
     */
    private String path = Environment.getExternalStorageDirectory().getAbsolutePath();
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 205 means progress, 206 start, and 207 failure, with the message string carried
                // in obj.
                case 205:
                    iFileHttp.onFileDownloadProgress(fileDownloadMode);
                    break;
                case 206:
                    iFileHttp.onFileDownloadStart();
                    break;
                case 207:
                    iFileHttp.onFileDownloadFailure((String) msg.obj);
                    break;
            }
        }
    };

    public void postAsyn(String url, final String fileName) {
        // A new client is built on every call and then replaced by one from OkHttpHelper that
        // reports response progress to the listener below; cancelRequest acts on whichever client
        // was set last.
        client=new OkHttpClient();
        client = OkHttpHelper.getOkClient(client, new UIProgressResponseListener() {
            @Override
            public void onUIProgressRequest(long allBytes, long currentBytes, boolean isDone) {
                FileDownloadBean fileDownloadMode = new FileDownloadBean();
                fileDownloadMode.setAllBytes(allBytes);
                fileDownloadMode.setCurrentBytes(currentBytes);
                fileDownloadMode.setDone(isDone);
                // Progress is a percentage; for example, 512 of 2048 bytes gives 512 * 100 / 2048
                // = 25.0.
                fileDownloadMode.setProgress(currentBytes * 100f / allBytes);
                // Only the newest snapshot is kept, so several updates queued before handling all
                // show the latest values.
                OkHttpDownloadFileHelp.this.fileDownloadMode = fileDownloadMode;
                Message msg = mHandler.obtainMessage();
                msg.what = 205;
                mHandler.sendMessage(msg);
            }
        });
        final Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = mHandler.obtainMessage();
                msg.what = 207;
                msg.obj = "网络错误";
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success response, or a copy that fails part way, reports failure; the
                // partial file is deleted.
                if (response.isSuccessful()) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = 206;
                    mHandler.sendMessage(msg);
                    InputStream inputStream = response.body().byteStream();
                    File dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File saveFile = new File(dir, fileName);
                    FileOutputStream outputStream = null;
                    try {
                        outputStream = new FileOutputStream(saveFile);
                        // Copies the body in 1 KB chunks until read returns -1 at the end of the
                        // stream.
                        byte[] buff = new byte[1024];
                        while (true) {
                            int n = inputStream.read(buff);
                            if (n == -1) {
                                break;
                            }
                            outputStream.write(buff, 0, n);
                        }
                        outputStream.flush();
                    } catch (IOException e) {
                        saveFile.delete();
                        // Reuses onFailure, so a failed copy reaches the listener as the same 207
                        // message that a failed request sends.
                        onFailure(call, e);
                    } finally {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        // Closing the response releases its body and connection whether or not the
                        // copy succeeded.
                        response.close();
                    }
                } else {
                    response.close();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 207;
                    msg.obj = "下载失败";
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    public void setIFileHttp(IFileHttp iFileHttp) {
        this.iFileHttp = iFileHttp;
    }

    /**
     * 取消所有网络请求
     */
    public void cancelRequest(){
        if (client != null) {
            try {
                Log.i("lzz", "StopDownload");
                // Cancels every queued and running call on this client.
                client.dispatcher().cancelAll();
            } catch (Exception mE) {
                ;
            }
        }
    }
}
