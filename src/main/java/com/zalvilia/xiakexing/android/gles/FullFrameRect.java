/*
 * Subclasses the library's FullFrameRect, passing the drawing program to its constructor
 * unchanged.
 */
package com.zalvilia.xiakexing.android.gles;

/**
 * 录像模块 com.xkx.com.cameravideolib.gles 的同名类，本包沿用它。
 */
public class FullFrameRect extends com.xkx.com.cameravideolib.gles.FullFrameRect {
    public FullFrameRect(Texture2dProgram program) {
        super(program);
    }
}
