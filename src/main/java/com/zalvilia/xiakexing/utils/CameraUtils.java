/*
 * Builds a camera capture intent that writes to a new file, and keeps that file's path in a static
 * field so it can be read after the camera returns.
 */
package com.zalvilia.xiakexing.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.zalvilia.xiakexing.common.CommonFunction;

import java.io.File;

/**
 * 调用系统相机拍照。
 */
public class CameraUtils {
    /**
     * Shared across calls: null until getcameraIntent runs, then the path from the most recent
     * call.
     */
    private static String headImgPath;

    /**
     * 拍照用的 Intent：照片存到照片目录下的新文件，其路径由 getHeadImgPath() 取得。
     */
    public static Intent getcameraIntent(Context context) {
        // The file name is the current time in milliseconds plus ".jpg", so each call gets a new
        // name.
        File file = new File(CommonFunction.getPhotoSavePath(), System.currentTimeMillis() + ".jpg");
        headImgPath = file.getAbsolutePath();
        // FileProvider turns the file into a content URI; the authority must match one declared in
        // the manifest, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, "com.huanling.xiakexin.com.ukao.cashregister.fileProvider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app read and write that URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** 最近一次 getcameraIntent 所定的照片路径 */
    public static String getHeadImgPath() {
        return headImgPath;
    }
}
