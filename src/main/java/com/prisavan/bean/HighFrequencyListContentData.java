package com.prisavan.bean;

/**
 * 高频题库列表
 */
public class HighFrequencyListContentData {
    private String title;
    private int pro; // 进度
    private String number;

    public String getTitle() {
        return title;
    }

    public int getPro() {
        return pro;
    }

    public String getNumber() {
        return number;
    }
}
