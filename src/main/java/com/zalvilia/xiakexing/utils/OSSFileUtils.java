/*
 * Uploads local files to an OSS bucket with resumable upload, and reports progress, success and
 * failure through OSSFileUnitlsListener. The constructor builds one client that all uploads from
 * this instance share. UploadFile starts an asynchronous upload and keeps its task so that
 * cancelUpload can stop it. getStringNow makes object names from the time.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 阿里云OSS上传：一次上传一个文件，回调可能在任意线程
 */
public class OSSFileUtils {

    private static String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private static String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    private static final String testBucket = "xiakexing";
    private static final String endpoint = "http://oss-cn-shanghai.aliyuncs.com";

    private OSSClient oss;
    /**
     * Holds only the latest task; a second UploadFile replaces it, so cancelUpload then cancels
     * only the newer upload.
     */
    private OSSAsyncTask task;

    public OSSFileUtils(Context context) {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        oss = new OSSClient(context, endpoint, credentialProvider, conf);
    }

    /**
     * 上传文件
     *
     * @param ossName   远程文件名(objectKey)
     * @param localPath 本地文件路径
     */
    public void UploadFile(String ossName, String localPath, final OSSFileUnitlsListener listener) {
        ResumableUploadRequest request = new ResumableUploadRequest(testBucket, ossName, localPath);
        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                // Passed on as is, on whatever thread the SDK calls back on.
                listener.onProgressFileUpload(currentSize, totalSize);
            }
        });
        task = oss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                listener.onSuccessFileUpload();
            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                String error = "";
                // The client error is used when both are set; when both are null, the listener
                // gets an empty string.
                if (clientException != null) {
                    // 本地异常如网络异常等
                    error = clientException.getMessage();
                } else if (serviceException != null) {
                    // 服务异常
                    error = serviceException.getMessage();
                }
                listener.onFailureFileUpload(error);
            }
        });
    }

    /**
     * 取消当前上传
     */
    public void cancelUpload() {
        // Does nothing before the first upload.
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * 按当前时间生成文件名，末尾加随机数避免重名
     */
    public static String getStringNow() {
        // 17 digits of local time down to the millisecond, then a random number from 0 to 9999
        // padded to 4 digits (42 becomes "0042"), making 21 digits in all. Two calls in the same
        // millisecond clash only if their random parts match.
        String now = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        return now + String.format("%04d", new Random().nextInt(10000));
    }

    public interface OSSFileUnitlsListener {
        void onSuccessFileUpload();

        void onProgressFileUpload(long currentSize, long totalSize);

        void onFailureFileUpload(String error);
    }
}
