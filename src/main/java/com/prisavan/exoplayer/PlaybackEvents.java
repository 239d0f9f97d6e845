package com.prisavan.exoplayer;

/**
 * 这里定义一些回调事件.
 */
public abstract class PlaybackEvents {

    /////////////////////////////////////////////////////////////////////////////
    // InternEvents -> Extern
    /////////////////////////////////////////////////////////////////////////////

    /**
     * 准备播放.
     */
    public static void notifyReady(final ExoVideoView.PlaybackListener listener) {
    }

    /**
     * 进度变更
     */
    public static void notifyProgress(final ExoVideoView.PlaybackListener listener, final int progress) {
    }

    /**
     * 改变清晰度.
     */
    public static void notifyTrackChanged(final ExoVideoView.PlaybackListener listener,
                                          final VideoTracks.TrackGroup trackGroup) {

    }

    /**
     * 开始/暂停.
     */
    public static void notifyPlayWhenReady(final ExoVideoView.PlaybackListener listener,
                                           final boolean playWhenReady) {
    }

    /**
     * 播放结束.
     */
    public static void notifyCompleted(final ExoVideoView.PlaybackListener listener) {
    }

    /**
     * 播放错误
     */
    public static void notifyError(final ExoVideoView.PlaybackListener listener) {
    }
}
