/*
 * Subclasses the library's Texture2dProgram and forwards the program type unchanged to its
 * constructor.
 */
package com.zalvilia.xiakexing.android.gles;

/**
 * 录像模块 com.xkx.com.cameravideolib.gles 的同名类，本包沿用它。
 */
public class Texture2dProgram extends com.xkx.com.cameravideolib.gles.Texture2dProgram {
    public Texture2dProgram(ProgramType programType) {
        super(programType);
    }
}
