/*
 * Stand-in for top.zibin.luban.OnCompressListener (Luban, not served here):
 * told on the main thread when compressing starts, gives its file, or fails.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
