/*
 * Binds the single VideoView of VideoViewActivity and fails with a message naming videoView if the
 * layout lacks the video_view id; reset clears the field.
 */
package com.zalvilia.xiakexing;

import android.widget.VideoView;

import butterknife.ButterKnife;

/**
 * ButterKnife view injector
 */
public class VideoViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, VideoViewActivity target, Object source) {
    target.videoView = (VideoView) finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
  }

  public static void reset(VideoViewActivity target) {
    target.videoView = null;
  }
}
