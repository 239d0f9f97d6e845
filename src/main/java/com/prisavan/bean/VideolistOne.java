/*
 * Serializable holder pairing the strings one and jindu with a list of VideolistTwo entries.
 * onelist stays null until setOnelist supplies a list, and the getter returns that same list
 * object.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class VideolistOne implements Serializable {
    private String one;
    private String jindu;
    private ArrayList<VideolistTwo> onelist;

    public void setOne(String one) {
        this.one = one;
    }

    public String getOne() {
        return one;
    }

    public String getJindu() {
        return jindu;
    }

    public void setJindu(String jindu) {
        this.jindu = jindu;
    }

    public void setOnelist(ArrayList<VideolistTwo> onelist) {
        this.onelist = onelist;
    }

    public ArrayList<VideolistTwo> getOnelist() {
        return onelist;
    }
}
