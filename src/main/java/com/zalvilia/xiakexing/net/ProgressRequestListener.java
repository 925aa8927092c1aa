/*
 * Callback for request progress: total bytes, bytes so far, and whether it is finished.
 */
package com.zalvilia.xiakexing.net;

public interface ProgressRequestListener {
    void onProgressRequest(long allBytes, long currentBytes, boolean done);
}
