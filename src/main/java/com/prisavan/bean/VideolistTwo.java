/*
 * Adds to the subsection fields a section name, an expand flag changed in place by setExpland, and
 * the list of subsections under it.
 */
package com.prisavan.bean;

import java.util.ArrayList;

/**
 * 视频目录的节（与小节同样的标题和购买状态），其下为小节 twolist
 */
public class VideolistTwo extends VideolistThree {
    private String two;
    private boolean expland;
    /**
     * Stays null until filled, so callers must check before iterating.
     */
    private ArrayList<VideolistThree> twolist;

    public String getTwo() {
        return two;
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
