/*
 * Serializable holder for one practice record: a pending-chapter flag, a date string and a paper
 * id, each stored and returned exactly as set, with no checks.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * 练习记录
 */
public class DailyPracticeList implements Serializable {
    private int isStudy;//是否有未学习的章节数目：1 有，0 无
    private String date;//日期
    private String paperid;//试卷id
    public int getIsStudy() {
        return isStudy;
    }

    public void setIsStudy(int isStudy) {
        this.isStudy = isStudy;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPaperid() {
        return paperid;
    }

    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }
}
