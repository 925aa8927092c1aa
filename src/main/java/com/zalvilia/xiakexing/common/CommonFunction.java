/*
 * Gives the app its storage folders on external storage (photos, screenshot temp files, evidence
 * videos, the phone's DCIM camera folder) and small file helpers. The helpers read and write text
 * and JPEG files, launch the camera into the photo folder, format sizes in MiB and empty folders.
 * The methods are static and keep no state of their own; the camera launcher also leaves the
 * chosen photo name in SharedPreferences for the code that handles the camera result.
 */
package com.zalvilia.xiakexing.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照、照片和录像的存放目录，以及文件读写
 */
public class CommonFunction {
    /**
     * Returns the absolute path of "xiakexing/<name>" under the external storage root and creates
     * it first, with any missing parents, so callers can write into the path at once.
     */
    private static String getDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "xiakexing/" + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** 拍照保存目录 */
    public static String getPhotoSavePath() {
        return getDir("photo");
    }

    /** 录像截图的临时目录 */
    public static String getPhotoTempPath() {
        return getDir("phototemp");
    }

    /** 取证录像保存目录 */
    public static String getVideoSavePath() {
        return getDir("video");
    }

    /** 手机相机拍的录像目录 */
    public static String getVideoSavePathCamera() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 打开相机拍照，照片存到拍照目录，文件名记在 SharedPreferences "Camera" 的 photoUrl
     */
    public static void getCameraEvent(Activity activity) {
        // The name carries milliseconds, so two shots in the same second still get different
        // files; it is stored before the camera opens so the result handler can find the file the
        // camera wrote.
        String name = new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒SSS").format(new Date()) + ".jpg";
        activity.getSharedPreferences("Camera", Context.MODE_PRIVATE).edit().putString("photoUrl", name).commit();
        File file = new File(getPhotoSavePath(), name);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(activity, "com.huanling.xiakexin.com.ukao.cashregister.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app needs write permission on the content Uri to save the picture into it.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Request code 1000 is what the calling activity's onActivityResult has to match.
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * 读出文本文件，失败时为 ""
     */
    public static String readFileName(String path) {
        // The buffer is sized to the file's length. A missing file has length 0 and then fails to
        // open, so the method returns "".
        byte[] data = new byte[(int) new File(path).length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            // readFully fills the whole buffer or throws, so a partial read also ends in "".
            in.readFully(data);
            return new String(data, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static void saveJsonFile(String path, String json) {
        // Replaces any existing file. Write errors are only printed, so callers get no sign of
        // failure.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void saveImageToFile(Bitmap bitmap, String path) {
        try {
            FileOutputStream out = new FileOutputStream(path);
            // JPEG at quality 90; the bitmap itself is left as it is.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片存到临时目录，返回文件路径
     */
    public static String saveImageToGallery(Bitmap bitmap) {
        // The name is the current time in milliseconds, e.g. "1700000000000.jpg", so two saves in
        // the same millisecond write the same file.
        return saveTimeImageToGallery(bitmap, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 图片以给定的名字存到临时目录，返回文件路径
     */
    public static String saveTimeImageToGallery(Bitmap bitmap, String name) {
        String path = new File(getPhotoTempPath(), name + ".jpg").getAbsolutePath();
        saveImageToFile(bitmap, path);
        return path;
    }

    /**
     * 不带扩展名的文件名
     */
    public static String getFileName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names that only start with a dot: ".nomedia" stays ".nomedia", while
        // "a.b.jpg" becomes "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static long getFileSize(File file) throws Exception {
        // A missing file is reported as an IOException rather than as size 0.
        if (!file.exists()) {
            throw new IOException("文件不存在");
        }
        return file.length();
    }

    /**
     * 文件大小，如 1.25M
     */
    public static String FormetFileSize(long size) {
        return FormetFileSizeNoUnit(size) + "M";
    }

    /**
     * 以M为单位的文件大小，不带单位
     */
    public static String FormetFileSizeNoUnit(long size) {
        // 1048576 is 1024 × 1024. For example, 1310720 bytes gives "1.25". Locale.US keeps a dot
        // as the decimal separator on every device locale.
        return String.format(Locale.US, "%.2f", size / 1048576.0);
    }

    /**
     * 删除目录下的所有文件（目录本身保留）
     */
    public static void RecursionDeleteFile(File file) {
        // A plain file passed in is left untouched. Each child is emptied by the recursive call
        // before it is deleted, since a directory can only be deleted once it is empty.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles gives null when the directory can't be read; the loop is then skipped.
            if (files != null) {
                for (File f : files) {
                    RecursionDeleteFile(f);
                    f.delete();
                }
            }
        }
    }
}
