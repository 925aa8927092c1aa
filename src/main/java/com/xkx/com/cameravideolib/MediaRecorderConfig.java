package com.xkx.com.cameravideolib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 录像参数，由 Buidler 组装，随 Intent 交给录像界面。
 */
public class MediaRecorderConfig implements Parcelable {
    private boolean fullScreen;
    private int inVideoWidth;
    private int inVideoHeight;
    private int outVideoWidth;
    private int outVideoHeight;
    private int recordTimeMax;
    private int recordTimeMin;
    private int maxFrameRate;
    private int videoBitrate;
    private int captureThumbnailsTime;

    private MediaRecorderConfig() {
    }

    /** 视频码率（位/秒） */
    public int getVideoBitrate() {
        return videoBitrate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fullScreen ? 1 : 0);
        dest.writeInt(inVideoWidth);
        dest.writeInt(inVideoHeight);
        dest.writeInt(outVideoWidth);
        dest.writeInt(outVideoHeight);
        dest.writeInt(recordTimeMax);
        dest.writeInt(recordTimeMin);
        dest.writeInt(maxFrameRate);
        dest.writeInt(videoBitrate);
        dest.writeInt(captureThumbnailsTime);
    }

    public static final Creator<MediaRecorderConfig> CREATOR = new Creator<MediaRecorderConfig>() {
        @Override
        public MediaRecorderConfig createFromParcel(Parcel in) {
            MediaRecorderConfig config = new MediaRecorderConfig();
            config.fullScreen = in.readInt() != 0;
            config.inVideoWidth = in.readInt();
            config.inVideoHeight = in.readInt();
            config.outVideoWidth = in.readInt();
            config.outVideoHeight = in.readInt();
            config.recordTimeMax = in.readInt();
            config.recordTimeMin = in.readInt();
            config.maxFrameRate = in.readInt();
            config.videoBitrate = in.readInt();
            config.captureThumbnailsTime = in.readInt();
            return config;
        }

        @Override
        public MediaRecorderConfig[] newArray(int size) {
            return new MediaRecorderConfig[size];
        }
    };

    public static class Buidler {
        private final MediaRecorderConfig config = new MediaRecorderConfig();

        /** 是否全屏 */
        public Buidler fullScreen(boolean fullScreen) {
            config.fullScreen = fullScreen;
            return this;
        }

        /** 输入（相机）宽度，0 表示由相机决定 */
        public Buidler setInVideoWidth(int width) {
            config.inVideoWidth = width;
            return this;
        }

        /** 输入（相机）高度，0 表示由相机决定 */
        public Buidler setInVideoHeight(int height) {
            config.inVideoHeight = height;
            return this;
        }

        /** 输出宽度 */
        public Buidler setOutVideoWidth(int width) {
            config.outVideoWidth = width;
            return this;
        }

        /** 输出高度 */
        public Buidler setOutVideoHeight(int height) {
            config.outVideoHeight = height;
            return this;
        }

        /** 最长录制时长（秒） */
        public Buidler recordTimeMax(int seconds) {
            config.recordTimeMax = seconds;
            return this;
        }

        /** 最短录制时长（秒） */
        public Buidler recordTimeMin(int seconds) {
            config.recordTimeMin = seconds;
            return this;
        }

        /** 最大帧率 */
        public Buidler maxFrameRate(int fps) {
            config.maxFrameRate = fps;
            return this;
        }

        /** 视频码率（位/秒） */
        public Buidler videoBitrate(int bitrate) {
            config.videoBitrate = bitrate;
            return this;
        }

        /** 缩略图截取时间（秒） */
        public Buidler captureThumbnailsTime(int seconds) {
            config.captureThumbnailsTime = seconds;
            return this;
        }

        public MediaRecorderConfig build() {
            return config;
        }
    }
}
