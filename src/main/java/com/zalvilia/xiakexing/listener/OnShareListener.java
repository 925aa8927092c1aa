/*
 * Single callback that receives a result string when a share succeeds.
 */
package com.zalvilia.xiakexing.listener;

public interface OnShareListener {
    void OnShareSucceed(String result);
}
