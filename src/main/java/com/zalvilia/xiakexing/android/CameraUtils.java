package com.zalvilia.xiakexing.android;

/**
 * 录像模块 com.xkx.com.cameravideolib 的同名类，本包沿用它。
 */
public class CameraUtils extends com.xkx.com.cameravideolib.CameraUtils {
}
