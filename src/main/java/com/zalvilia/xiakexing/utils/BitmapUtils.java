/*
 * Bitmap helpers: pad dimensions to even numbers, convert to RGB_565, and write bitmaps to files.
 * The helpers that replace a bitmap recycle the input, so callers must switch to the returned
 * Bitmap and stop using the one they passed in. Saved camera images go under a fixed directory on
 * external storage and are named by the current time in milliseconds.
 */
package com.zalvilia.xiakexing.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.text.TextPaint;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照保存图片路径
 */

public class BitmapUtils {

    public static String SAVED_IMAGE_DIR_PATH =
            Environment.getExternalStorageDirectory().getPath() + "/JiHeshi/camera/";// 拍照路径


    private static String cropPath;

    /**
     * 判断Bitmap大小，宽或高为奇数时加1，使其为偶数
     */
    public static Bitmap forceEvenBitmapSize(Bitmap source) {
        Bitmap result = source;
        int width = result.getWidth();
        int height = result.getHeight();
        // For example, a 101x200 bitmap becomes 102x200, and a 101x201 bitmap becomes 102x202.
        if (width % 2 == 1) {
            width++;
        }
        if (height % 2 == 1) {
            height++;
        }
        if (width != result.getWidth() || height != result.getHeight()) {
            // The image is stretched to the new size, not padded with empty pixels.
            Bitmap bmp = Bitmap.createScaledBitmap(result, width, height, false);
            result = bmp;
        }
        if (result != source) {
            // The source is recycled only when a new bitmap was made; an even-sized input is
            // returned unchanged and stays usable.
            source.recycle();
        }
        return result;
    }

    /***
     * 保存图片到本地的方法
     *
     * @param bitmap
     * @return
     */
    public static String saveBitmap(Bitmap bitmap) {
        File file = new File(SAVED_IMAGE_DIR_PATH);
        if (!file.exists()) {
            // The directory is created before the null check, so it exists even when the call
            // returns null.
            file.mkdirs();// 创建文件夹
        }
        // For example, a save at 1700000000000 ms writes "1700000000000.png" in the camera
        // directory.
        String fileName = SAVED_IMAGE_DIR_PATH + System.currentTimeMillis() + ".png";// 保存路径及文件名称
        FileOutputStream fos = null;

        if (bitmap == null) {
            return null;
        }
        try {
            fos = new FileOutputStream(fileName);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The path is returned even when compress reports failure without throwing.
        return fileName;
    }


    /**
     * 转换为RGB_565格式的Bitmap
     *
     * @param bitmap
     * @return
     */
    public static Bitmap forceConfig565(Bitmap bitmap) {
        // A bitmap whose getConfig() returns null also fails this test and gets converted.
        if (Bitmap.Config.RGB_565 != bitmap.getConfig()) {
            Bitmap dst = Bitmap.createBitmap(
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    Bitmap.Config.RGB_565
            );
            Canvas canvas = new Canvas(dst);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            // The source is drawn at the origin onto a same-sized RGB_565 bitmap, which drops
            // alpha and reduces colour depth.
            canvas.drawBitmap(bitmap, 0, 0, paint);
            if (dst != bitmap) {
                bitmap.recycle();
            }
            return dst;
        }
        return bitmap;
    }

    /**
     * 按文字宽度创建一个空白bitmap
     *
     * @param str
     */
    private static Bitmap getPaint(String str) {
        TextPaint tp = new TextPaint();
        tp.setAntiAlias(true);//抗锯齿
        tp.setTextSize(15);//字体大小
        float f = tp.measureText(str);
        // The width is the measured text width at size 15, cut to an int, and the height is a
        // fixed 200; an empty string gives width 0, which createBitmap rejects with an exception.
        Bitmap b = Bitmap.createBitmap((int) f, 200, Bitmap.Config.ARGB_8888);
        return b;
    }

    /**
     * 将bitmap以JPEG格式保存到指定路径
     *
     * @param b
     * @param destPath 保存的路径
     */
    public static void savePNG_After(Bitmap b, String destPath) {
        FileOutputStream fos;
        File pic = new File(destPath);
        try {
            fos = new FileOutputStream(pic);
            // The stream is flushed and closed only when compression reports success.
            if (b.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
