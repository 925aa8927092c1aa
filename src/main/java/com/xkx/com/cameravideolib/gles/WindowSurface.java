package com.xkx.com.cameravideolib.gles;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 一个 Surface（预览的 SurfaceView 或编码器的输入）上的 EGL 窗口表面。
 */
public class WindowSurface {
    private EglCore mEglCore;
    private EGLSurface mEGLSurface;
    private Surface mSurface;
    private boolean mReleaseSurface;

    /**
     * @param releaseSurface 为 true 时 release() 也释放传入的 Surface
     */
    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        mEglCore = eglCore;
        mSurface = surface;
        mReleaseSurface = releaseSurface;
        mEGLSurface = eglCore.createWindowSurface(surface);
    }

    public void makeCurrent() {
        mEglCore.makeCurrent(mEGLSurface);
    }

    public boolean swapBuffers() {
        return mEglCore.swapBuffers(mEGLSurface);
    }

    /** 下一帧交给编码器时带的时间戳（纳秒） */
    public void setPresentationTime(long nsecs) {
        mEglCore.setPresentationTime(mEGLSurface, nsecs);
    }

    public int getWidth() {
        return mEglCore.querySurface(mEGLSurface, EGL14.EGL_WIDTH);
    }

    public int getHeight() {
        return mEglCore.querySurface(mEGLSurface, EGL14.EGL_HEIGHT);
    }

    public void release() {
        mEglCore.releaseSurface(mEGLSurface);
        mEGLSurface = EGL14.EGL_NO_SURFACE;
        if (mReleaseSurface && mSurface != null) {
            mSurface.release();
        }
        mSurface = null;
    }

    /**
     * 把当前表面上已画好的画面存成 JPEG。画面按画时的变换读出，matrix 不再另作处理。
     * 调用前本表面须是当前表面。
     */
    public void saveFrame(File file, float[] matrix) throws IOException {
        int width = getWidth();
        int height = getHeight();
        ByteBuffer buf = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
        buf.rewind();
        // GL 的行从下往上，位图的行从上往下
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r = buf.get() & 0xff;
                int g = buf.get() & 0xff;
                int b = buf.get() & 0xff;
                int a = buf.get() & 0xff;
                pixels[(height - 1 - y) * width + x] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bmp = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
            bmp.recycle();
        }
    }
}
