/*
 * Describes one video module entry by id, full and short titles, module key, course id, grade,
 * icon and sales volume, all read-only strings.
 */
package com.prisavan.bean;

/**
 * 视频模块
 */
public class HomeVideoModuleList {
    private String id;
    private String title;
    private String shortTitle;
    private String module;
    private String courseId;
    private String grade;
    private String icon;
    /**
     * salesVolume is text, so sorting or summing by it needs parsing.
     */
    private String salesVolume;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getModule() {
        return module;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getGrade() {
        return grade;
    }

    public String getIcon() {
        return icon;
    }

    public String getSalesVolume() {
        return salesVolume;
    }
}
