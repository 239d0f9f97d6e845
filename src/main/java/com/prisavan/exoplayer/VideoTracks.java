package com.prisavan.exoplayer;

/**
 * 视频的清晰度轨道。
 */
public class VideoTracks {

    /**
     * 一组清晰度，见 {@link PlaybackEvents#notifyTrackChanged}。
     */
    public static class TrackGroup {
    }
}
