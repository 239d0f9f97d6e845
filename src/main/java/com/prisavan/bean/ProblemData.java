/*
 * Holds one FAQ entry as a read-only title and content.
 */
package com.prisavan.bean;

/**
 * 常见问题
 */
public class ProblemData {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
