/*
 * Describes a catalogue subsection: a title, int flags for purchase, free and share, and boolean
 * check and down flags that have getters but no setters here.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * 视频目录的小节
 */
public class VideolistThree implements Serializable {
    private String title;
    private int isbuy;
    private int isfree; // 0 收费，1 免费，2 分享后免费
    private int isshare;
    private boolean check;
    private boolean down;

    public String getTitle() {
        return title;
    }

    public int getIsbuy() {
        return isbuy;
    }

    public int getIsfree() {
        return isfree;
    }

    public int getIsshare() {
        return isshare;
    }

    public boolean ischeck() {
        return check;
    }

    public boolean isDown() {
        return down;
    }
}
