/*
 * Serializable holder for one video-learning list entry: cover, termid, videocount, module and
 * title, all kept as strings and returned exactly as set.
 */
package com.prisavan.bean;

import java.io.Serializable;

public class VideoLearningListBean implements Serializable {
    private String cover;
    private String termid;
    /**
     * Stored as text, not a number, so callers must parse it before counting or comparing.
     */
    private String videocount;
    private String module;
    private String title;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTermid() {
        return termid;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public String getVideocount() {
        return videocount;
    }

    public void setVideocount(String videocount) {
        this.videocount = videocount;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
