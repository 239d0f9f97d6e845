/*
 * Holds one scrolling notice's title, read-only.
 */
package com.prisavan.bean;

/**
 * 滚动公告
 */
public class ScrollInfo {
    private String title;

    public String getTitle() {
        return title;
    }
}
