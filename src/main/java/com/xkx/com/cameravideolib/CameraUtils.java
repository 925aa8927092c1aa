package com.xkx.com.cameravideolib;

import android.hardware.Camera;

import java.util.List;

/**
 * 相机预览参数的选择。
 */
public class CameraUtils {

    /**
     * 设置预览尺寸：有宽高完全相同的就用它，否则用面积最接近的。
     */
    public static void choosePreviewSize(Camera.Parameters parms, int width, int height) {
        List<Camera.Size> sizes = parms.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return;
        }
        Camera.Size best = null;
        long wanted = (long) width * height;
        for (Camera.Size size : sizes) {
            if (size.width == width && size.height == height) {
                best = size;
                break;
            }
            if (best == null || Math.abs((long) size.width * size.height - wanted)
                    < Math.abs((long) best.width * best.height - wanted)) {
                best = size;
            }
        }
        parms.setPreviewSize(best.width, best.height);
    }

    /**
     * 选一个包含所需帧率（千分之一帧/秒，如 24000）且最窄的帧率范围并设置它。
     *
     * @return 预览帧率（千分之一帧/秒）：范围包含所需值时为所需值，否则为相机当前范围的上限
     */
    public static int chooseFixedPreviewFps(Camera.Parameters parms, int desiredThousandFps) {
        List<int[]> ranges = parms.getSupportedPreviewFpsRange();
        int[] best = null;
        if (ranges != null) {
            for (int[] range : ranges) {
                int min = range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX];
                int max = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
                if (min <= desiredThousandFps && desiredThousandFps <= max
                        && (best == null || max - min < best[1] - best[0])) {
                    best = new int[]{min, max};
                }
            }
        }
        if (best != null) {
            parms.setPreviewFpsRange(best[0], best[1]);
            return desiredThousandFps;
        }
        int[] current = new int[2];
        parms.getPreviewFpsRange(current);
        return current[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] > 0
                ? current[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] : desiredThousandFps;
    }
}
