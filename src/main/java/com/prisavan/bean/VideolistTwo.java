package com.prisavan.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视频目录的节，其下为小节 twolist
 */
public class VideolistTwo implements Serializable {
    private String two;
    private String title;
    private int isbuy;
    private int isfree; // 0 收费，1 免费，2 分享后免费
    private int isshare;
    private boolean check;
    private boolean down;
    private boolean expland;
    private ArrayList<VideolistThree> twolist;

    public String getTwo() {
        return two;
    }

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

    public boolean isExpland() {
        return expland;
    }

    public void setExpland(boolean expland) {
        this.expland = expland;
    }

    public ArrayList<VideolistThree> getTwolist() {
        return twolist;
    }
}
