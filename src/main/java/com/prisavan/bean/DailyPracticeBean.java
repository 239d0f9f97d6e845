package com.prisavan.bean;

/**
 * 每日一练
 */
public class DailyPracticeBean {
    private String date;
    private String courseTitle;
    private String studyNum;

    public String getDate() {
        return date;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getStudyNum() {
        return studyNum;
    }
}
