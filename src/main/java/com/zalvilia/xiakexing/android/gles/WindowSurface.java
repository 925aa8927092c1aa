/*
 * Subclasses the library's WindowSurface and forwards the EGL core, the surface and the release
 * flag unchanged.
 */
package com.zalvilia.xiakexing.android.gles;

import android.view.Surface;

/**
 * 录像模块 com.xkx.com.cameravideolib.gles 的同名类，本包沿用它。
 */
public class WindowSurface extends com.xkx.com.cameravideolib.gles.WindowSurface {
    public WindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        super(eglCore, surface, releaseSurface);
    }
}
