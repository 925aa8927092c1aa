package com.xkx.com.cameravideolib.gles;

/**
 * 一个带纹理的图形：形状（Drawable2d）加纹理 id。
 */
public class Sprite2d {
    private Drawable2d mDrawable;
    private int mTextureId = -1;

    public Sprite2d(Drawable2d drawable) {
        mDrawable = drawable;
    }

    public void setTexture(int textureId) {
        mTextureId = textureId;
    }
}
