/*
 * Serializable holder for one cached handout: its title, download URL and local save path, each
 * reached through plain getters and setters.
 */
package com.prisavan.offline;

import java.io.Serializable;

/**
 * 离线缓存的讲义（pdf）。
 */
public class DownloadPDFInfo implements Serializable {

    private String title;// 讲义标题
    private String url;// 下载地址
    private String fileSavePath;// 保存路径

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }
}
