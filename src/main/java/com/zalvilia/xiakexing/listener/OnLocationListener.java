/*
 * Callback pair that receives an AMapLocation on success or a String on failure.
 */
package com.zalvilia.xiakexing.listener;

import com.amap.api.location.AMapLocation;

public interface OnLocationListener {
    void OnLocationSucceed(AMapLocation aMapLocation);

    void OnLocationFailure(String aMapLocation);
}
