/*
 * Serializable record of one offline video: title, video id and local save path behind plain
 * accessors. The cache screen lists these records by title only.
 */
package com.prisavan.offline;

import java.io.Serializable;

/**
 * 离线缓存的视频。
 */
public class DownloadVideoInfo implements Serializable {

    private String title;// 视频标题
    private String vid;// 视频id
    private String fileSavePath;// 保存路径

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }
}
