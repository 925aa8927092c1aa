package com.xkx.com.cameravideolib.gles;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 铺满视口的矩形：顶点与纹理坐标，按三角带排列。
 */
public class Drawable2d {
    private static final float[] RECT_VERTICES = {
            -1.0f, -1.0f,   // 左下
            1.0f, -1.0f,    // 右下
            -1.0f, 1.0f,    // 左上
            1.0f, 1.0f      // 右上
    };
    private static final float[] RECT_TEX_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    };

    private final FloatBuffer mVertices = toBuffer(RECT_VERTICES);
    private final FloatBuffer mTexCoords = toBuffer(RECT_TEX_COORDS);

    FloatBuffer getVertices() {
        return mVertices;
    }

    FloatBuffer getTexCoords() {
        return mTexCoords;
    }

    int getVertexCount() {
        return RECT_VERTICES.length / 2;
    }

    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(values);
        fb.position(0);
        return fb;
    }
}
