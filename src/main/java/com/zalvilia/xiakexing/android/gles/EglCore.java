/*
 * Subclasses the library's EglCore and passes the shared context and flags to its constructor
 * unchanged.
 */
package com.zalvilia.xiakexing.android.gles;

import android.opengl.EGLContext;

/**
 * 录像模块 com.xkx.com.cameravideolib.gles 的同名类，本包沿用它。
 */
public class EglCore extends com.xkx.com.cameravideolib.gles.EglCore {
    public EglCore(EGLContext sharedContext, int flags) {
        super(sharedContext, flags);
    }
}
