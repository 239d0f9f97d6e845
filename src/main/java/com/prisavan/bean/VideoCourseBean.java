/*
 * Describes one learning-center video course by type, member system id, module key, title and
 * grade, all read-only strings. type takes one of the values noted on its field.
 */
package com.prisavan.bean;

/**
 * 学习中心的视频课程
 */
public class VideoCourseBean {
    private String type; // videogoods / vipMember / member
    private String memberSystemId;
    private String module;
    private String title;
    private String grade;

    public String getType() {
        return type;
    }

    public String getMemberSystemId() {
        return memberSystemId;
    }

    public String getModule() {
        return module;
    }

    public String getTitle() {
        return title;
    }

    public String getGrade() {
        return grade;
    }
}
