/*
 * Plain serializable record of a cached courseware video: its title, video id and local save path.
 * Each value is read and written only through getters and setters, with no checks, and being
 * Serializable the whole record can go into a Bundle or stream as is.
 */
package com.prisavan.baijiayun;

import java.io.Serializable;

/**
 * 百家云课件的缓存记录。
 */
public class BaijiayunDownloadInfo implements Serializable {

    private String title;// 视频标题
    private String videoId;// 百家云视频id
    private String fileSavePath;// 保存路径

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }
}
