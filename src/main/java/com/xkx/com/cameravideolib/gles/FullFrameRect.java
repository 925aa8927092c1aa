package com.xkx.com.cameravideolib.gles;

/**
 * 把一个纹理铺满当前视口画出来。
 */
public class FullFrameRect {
    private final Drawable2d mRectDrawable = new Drawable2d();
    private Texture2dProgram mProgram;

    public FullFrameRect(Texture2dProgram program) {
        mProgram = program;
    }

    public int createTextureObject() {
        return mProgram.createTextureObject();
    }

    public Drawable2d getDrawable2d() {
        return mRectDrawable;
    }

    /** texMatrix 为 SurfaceTexture 给出的纹理变换 */
    public void drawFrame(int textureId, float[] texMatrix) {
        mProgram.draw(mRectDrawable.getVertices(), mRectDrawable.getTexCoords(),
                mRectDrawable.getVertexCount(), textureId, texMatrix);
    }

    /**
     * @param doEglCleanup 为 true 时同时删除着色器程序（须有当前上下文）；上下文将被整体释放时传 false
     */
    public void release(boolean doEglCleanup) {
        if (mProgram != null) {
            if (doEglCleanup) {
                mProgram.release();
            }
            mProgram = null;
        }
    }
}
