/*
 * Wraps a CircularEncoder that keeps the last 15 seconds of 24 fps video encoded in memory and, on
 * request, writes that buffer to an mp4 in the app's video folder. strartEncoder must run before
 * getmEncoderSurface, EncoderMp4 or stopEncoder, because they all use the encoder it creates. Each
 * save request queues its target file. The encoder's completion callback takes the oldest queued
 * file and passes its path and bare name on to the app's Callback, so completions are matched to
 * requests in the order they were submitted.
 */
package com.zalvilia.xiakexing.video;

import android.content.Context;
import android.os.SystemClock;
import android.view.Surface;

import com.zalvilia.xiakexing.android.CircularEncoder;
import com.zalvilia.xiakexing.common.CommonFunction;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 录像界面的编码器：一直缓存最近 15 秒的画面，EncoderMp4 时存成视频文件夹里的
 * "<文件名>.mp4"。
 */
public class AvcEncoder {
    private static final int RECORDING_LENGTH = 15;         // 缓存 15 秒
    private static final int FRAME_RATE = 24;
    private static final long MIN_SAVE_INTERVAL_MS = 5000;  // 两次保存至少相隔 5 秒

    public interface Callback {
        /**
         * 保存结束（在编码线程上）。status 为 0 表示成功，filename 为 mp4 的完整路径，
         * savetime 为不带扩展名的文件名。
         */
        void fileSaveComplete(int status, String filename, String savetime);
    }

    private final int mWidth;
    private final int mHeight;
    private final int mBitrate;
    private CircularEncoder mEncoder;
    private Callback mCallback;
    private long mLastSaveTime;
    /**
     * Filled by EncoderMp4 and drained by the completion callback on the encoder thread, hence a
     * concurrent queue.
     */
    private final ConcurrentLinkedQueue<File> mSaving = new ConcurrentLinkedQueue<File>();   // 按提交顺序保存

    public AvcEncoder(Context context, int width, int height, int bitrate) {
        mWidth = width;
        mHeight = height;
        mBitrate = bitrate;
    }

    /** 开始编码 */
    public void strartEncoder() {
        try {
            mEncoder = new CircularEncoder(mWidth, mHeight, mBitrate, FRAME_RATE, RECORDING_LENGTH,
                    new CircularEncoder.Callback() {
                        @Override
                        public void fileSaveComplete(int status) {
                            // Polling happens even with no app callback set, so the queue stays in
                            // step with the saves.
                            File file = mSaving.poll();
                            if (mCallback != null) {
                                String name = file.getName();
                                // The name always ends in ".mp4" because EncoderMp4 builds it that
                                // way: "a.mp4" has length 5, minus 4 gives "a".
                                mCallback.fileSaveComplete(status, file.getPath(),
                                        name.substring(0, name.length() - ".mp4".length()));
                            }
                        }

                        @Override
                        public void bufferStatus(long totalTimeUsec) {
                        }
                    });
        } catch (IOException e) {
            // Wrapped because the method declares no checked exception.
            throw new RuntimeException(e);
        }
    }

    /** 停止编码并释放编码器，已提交的保存先做完 */
    public void stopEncoder() {
        mEncoder.shutdown();
    }

    public void setSaveCallBack(Callback callback) {
        mCallback = callback;
    }

    /** 画面要画到的编码器输入 */
    public Surface getmEncoderSurface() {
        return mEncoder.getInputSurface();
    }

    /**
     * 把缓存的视频存为 "<fileNameKey>.mp4"。city 为录像所在城市，文件里不记录它。
     *
     * @return 距上次保存不足 5 秒时为 false（不保存）
     */
    public boolean EncoderMp4(String fileNameKey, String city) {
        long now = SystemClock.elapsedRealtime();
        // A value of 0 means no save has happened yet. For example, saves asked for at 10000 ms
        // and then 13000 ms: 3000 < 5000, so the second is refused; at 15000 ms, 5000 is not <
        // 5000, so it saves.
        if (mLastSaveTime != 0 && now - mLastSaveTime < MIN_SAVE_INTERVAL_MS) {
            return false;
        }
        // Only accepted saves move the timestamp; refused calls don't restart the interval.
        mLastSaveTime = now;
        File dir = new File(CommonFunction.getVideoSavePath());
        dir.mkdirs();
        File file = new File(dir, fileNameKey + ".mp4");
        // Queued before saveVideo so the file is already there if completion comes back quickly on
        // the encoder thread.
        mSaving.add(file);
        mEncoder.saveVideo(file);
        return true;
    }
}
