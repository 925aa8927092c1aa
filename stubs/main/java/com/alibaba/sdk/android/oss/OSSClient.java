/*
 * Stand-in for com.alibaba.sdk.android.oss.OSSClient (Aliyun OSS SDK, can't run here).
 * asyncResumableUpload copies the local file to <dir>/<objectKey>, dir being the system property
 * xiakexing.oss.dir (default ${java.io.tmpdir}/xiakexing-oss), where the server stand-in serves it
 * at /oss/<objectKey>. On a background thread, as the real SDK does, it reports progress in a few
 * steps and then success, or failure (ClientException) when the local file is missing, the copy
 * fails or the task is canceled.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OSSClient {

    private static final int STEPS = 4;

    /**
     * This stub ignores every argument, whereas the real client keeps the endpoint, credentials
     * and configuration for its requests.
     */
    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
    }

    public static File storeDir() {
        return new File(System.getProperty("xiakexing.oss.dir",
                new File(System.getProperty("java.io.tmpdir"), "xiakexing-oss").getPath()));
    }

    public OSSAsyncTask<ResumableUploadResult> asyncResumableUpload(final ResumableUploadRequest request,
            final OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> callback) {
        final OSSAsyncTask<ResumableUploadResult> task = new OSSAsyncTask<>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(request, task);
                } catch (ClientException e) {
                    OSSLog.log("upload " + request.getObjectKey() + " failed: " + e.getMessage());
                    // No request reaches a service in this stub, so the service exception passed
                    // here is always null.
                    callback.onFailure(request, e, null);
                    return;
                }
                OSSLog.log("upload " + request.getObjectKey() + " done");
                callback.onSuccess(request, new ResumableUploadResult(request.getObjectKey()));
            }
        }, "oss-upload");
        thread.setDaemon(true);
        task.start(thread);
        return task;
    }

    private static void copy(ResumableUploadRequest request, OSSAsyncTask<?> task) throws ClientException {
        File src = new File(String.valueOf(request.getUploadFilePath()));
        if (!src.isFile()) {
            throw new ClientException("local file not found: " + request.getUploadFilePath());
        }
        // Unlike the real SDK, which sends the file over the network into the request's bucket,
        // this stub ignores the bucket name and copies the file to storeDir()/objectKey.
        File dest = new File(storeDir(), request.getObjectKey());
        dest.getParentFile().mkdirs();
        OSSProgressCallback<ResumableUploadRequest> progress = request.getProgressCallback();
        long total = src.length();
        long step = Math.max(1, (total + STEPS - 1) / STEPS);
        long done = 0;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[(int) Math.min(step, 64 * 1024)];
            long nextReport = step;
            int n;
            while ((n = in.read(buf)) > 0) {
                if (task.isCanceled()) {
                    break;
                }
                out.write(buf, 0, n);
                done += n;
                if (progress != null && (done >= nextReport || done == total)) {
                    progress.onProgress(request, done, total);
                    nextReport = done + step;
                }
            }
        } catch (IOException e) {
            dest.delete();
            throw new ClientException("upload failed: " + e.getMessage(), e);
        }
        if (task.isCanceled()) {
            dest.delete();
            throw new ClientException("upload canceled");
        }
        if (total == 0 && progress != null) {
            progress.onProgress(request, 0, 0);
        }
    }
}
