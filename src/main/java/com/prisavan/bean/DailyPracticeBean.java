/*
 * Adds read-only string fields on top of DailyPracticeList; studyNum is text, so counting with it
 * needs parsing.
 */
package com.prisavan.bean;

/**
 * 每日一练：一天的练习记录，带科目名、做过的人数和当天练习的章节
 */
public class DailyPracticeBean extends DailyPracticeList {
    private String courseTitle;
    private String studyNum;
    private String unitid;

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getStudyNum() {
        return studyNum;
    }

    public String getUnitid() {
        return unitid;
    }
}
