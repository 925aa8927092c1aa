/*
 * Subclasses the library's Sprite2d, passing the given Drawable2d to the library constructor
 * unchanged.
 */
package com.zalvilia.xiakexing.android.gles;

import com.xkx.com.cameravideolib.gles.Drawable2d;

/**
 * 录像模块 com.xkx.com.cameravideolib.gles 的同名类，本包沿用它。
 */
public class Sprite2d extends com.xkx.com.cameravideolib.gles.Sprite2d {
    public Sprite2d(Drawable2d drawable) {
        super(drawable);
    }
}
