/*
 * Encodes the frames drawn on an input Surface to H.264 with MediaCodec in asynchronous mode. Each
 * encoded sample is copied into an in-memory deque that is trimmed to the requested time span.
 * Codec callbacks, saveVideo and shutdown all run on one HandlerThread, so the deque and the
 * output format are only touched from that thread and need no locking. saveVideo muxes the deque
 * into an MP4 that starts at the first key frame and reports the result through Callback. shutdown
 * queues the encoder's stop and release after any save already posted.
 */
package com.zalvilia.xiakexing.android;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * 循环录像：把输入 Surface 上的画面编码成 H.264，只在内存里保留最近 desiredSpanSec 秒，
 * saveVideo 时把这段存成 mp4（从第一个关键帧开始）。编码与保存都在自己的线程上进行，
 * 结果通过 Callback 在该线程上报告。
 */
public class CircularEncoder {
    private static final String TAG = "CircularEncoder";
    private static final String MIME_TYPE = "video/avc";
    /**
     * A key frame about every second means a save drops at most about one second of buffered video
     * before its first key frame.
     */
    private static final int IFRAME_INTERVAL = 1;   // 每秒一个关键帧

    public interface Callback {
        /** 保存结束，status 为 0 表示成功 */
        void fileSaveComplete(int status);

        /** 缓存中视频的时长（微秒）有变化 */
        void bufferStatus(long totalTimeUsec);
    }

    private static class Frame {
        byte[] data;
        int flags;
        long ptsUsec;
    }

    private final Callback mCallback;
    /**
     * The span is kept in microseconds to match presentation timestamps. The long multiply avoids
     * int overflow, for example 10 s becomes 10,000,000.
     */
    private final long mSpanUsec;
    private final HandlerThread mThread;
    private final Handler mHandler;
    private final MediaCodec mEncoder;
    private final Surface mInputSurface;
    /**
     * Holds encoded samples oldest first. It is only read and written on mThread.
     */
    private final ArrayDeque<Frame> mFrames = new ArrayDeque<Frame>();
    /**
     * Stays null until the encoder reports its output format. save refuses to write until then.
     */
    private MediaFormat mOutputFormat;

    public CircularEncoder(int width, int height, int bitRate, int frameRate, int desiredSpanSec,
                           Callback cb) throws IOException {
        mCallback = cb;
        mSpanUsec = desiredSpanSec * 1000000L;

        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);

        mThread = new HandlerThread("CircularEncoder");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        try {
            mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        } catch (IOException e) {
            mThread.quit();
            throw e;
        }
        // The callback is set before configure, as asynchronous MediaCodec requires, and is bound
        // to mHandler so that all output arrives on mThread.
        mEncoder.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                // 输入来自 Surface，不用缓冲区
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                // Codec-config buffers are skipped because their data reaches the muxer through
                // mOutputFormat. Empty buffers carry no sample.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    ByteBuffer buf = codec.getOutputBuffer(index);
                    Frame frame = new Frame();
                    frame.data = new byte[info.size];
                    // The bytes are copied out starting at info.offset because the codec buffer is
                    // returned just below and will be reused.
                    buf.position(info.offset);
                    buf.get(frame.data);
                    frame.flags = info.flags;
                    frame.ptsUsec = info.presentationTimeUs;
                    addFrame(frame);
                }
                // Every output buffer is released, including skipped ones. Otherwise the codec
                // runs out of output buffers and stalls.
                codec.releaseOutputBuffer(index, false);
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                Log.w(TAG, "编码出错", e);
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                mOutputFormat = format;
            }
        }, mHandler);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface must be created after configure and before start.
        mInputSurface = mEncoder.createInputSurface();
        mEncoder.start();
    }

    /** 编码器的输入 Surface，画面画到这里 */
    public Surface getInputSurface() {
        return mInputSurface;
    }

    /**
     * 告诉编码器马上有一帧画面到来。编码输出由编码器回调送来，这里无事可做。
     */
    public void frameAvailableSoon() {
    }

    /** 把缓存的视频存到 file，完成后回调 fileSaveComplete */
    public void saveVideo(final File file) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallback.fileSaveComplete(save(file));
            }
        });
    }

    /** 停止编码并释放编码器（在编码线程上，排在已提交的保存之后） */
    public void shutdown() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mEncoder.stop();
                } catch (IllegalStateException e) {
                    Log.w(TAG, "stop", e);
                }
                mEncoder.release();
            }
        });
        mThread.quitSafely();
    }

    private void addFrame(Frame frame) {
        mFrames.addLast(frame);
        // Drops the oldest samples while the span from the oldest to the newest exceeds mSpanUsec,
        // but always keeps at least one. For example, with a 10 s span, first 2.4 s and new 12.5
        // s, the 10.1 s gap removes the first.
        while (mFrames.size() > 1 && frame.ptsUsec - mFrames.peekFirst().ptsUsec > mSpanUsec) {
            mFrames.removeFirst();
        }
        // Reports the buffered length as the newest pts minus the oldest remaining pts, on
        // mThread.
        mCallback.bufferStatus(frame.ptsUsec - mFrames.peekFirst().ptsUsec);
    }

    /**
     * Runs on mThread, so mFrames cannot change while it is iterated. Returns 0 on success and 1
     * on any failure.
     */
    private int save(File file) {
        MediaMuxer muxer = null;
        boolean written = false;
        try {
            if (mOutputFormat == null) {
                throw new IOException("还没有编码好的画面");
            }
            muxer = new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int track = muxer.addTrack(mOutputFormat);
            muxer.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstPts = -1;
            // Samples before the first key frame are skipped because they cannot be decoded alone.
            // Timestamps are then rebased so that the file starts at zero; a key frame at pts
            // 3,000,000 is written at 0.
            for (Frame frame : mFrames) {
                if (firstPts < 0) {
                    if ((frame.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) == 0) {
                        continue;   // 从关键帧开始
                    }
                    firstPts = frame.ptsUsec;
                }
                info.set(0, frame.data.length, frame.ptsUsec - firstPts, frame.flags);
                muxer.writeSampleData(track, ByteBuffer.wrap(frame.data), info);
                written = true;
            }
            if (!written) {
                throw new IOException("缓存中没有关键帧");
            }
            muxer.stop();
            return 0;
        } catch (Exception e) {
            Log.w(TAG, "保存视频失败: " + file, e);
            // A muxer was created, so a partial file may exist and is deleted. If the failure came
            // before the muxer, nothing was written.
            if (muxer != null) {
                file.delete();
            }
            return 1;
        } finally {
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception e) {
                    Log.w(TAG, "release", e);
                }
            }
        }
    }
}
