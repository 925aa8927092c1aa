/*
 * Callback for response progress with total bytes, bytes so far and a done flag.
 */
package com.zalvilia.xiakexing.net;

public interface ProgressResponseListener {
    void onProgressResponse(long allBytes, long currentBytes, boolean done);
}
