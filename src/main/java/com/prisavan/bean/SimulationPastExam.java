/*
 * Holds one past exam paper entry: a title, a unit id, an accuracy string, and int counts of
 * questions, studied items and participants.
 */
package com.prisavan.bean;

import java.io.Serializable;

/***
 *模拟历年真题
 *
 */
public class SimulationPastExam implements Serializable {

    private String title;

    //章节试题总数
    private int unitQuestionNum;

    //章节已学数量
    private int unitStudyNum;
    /**
     * Accuracy is kept as a string, so arithmetic on it needs parsing first.
     */
    private String accuracy;

    //已有xx人参加测试
    private int studyPeople;

    /**
     * The unit id is a string, and the three int counters default to 0 when never set.
     */
    private String unitid;

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public int getStudyPeople() {
        return studyPeople;
    }

    public void setStudyPeople(int studyPeople) {
        this.studyPeople = studyPeople;
    }

    public int getUnitQuestionNum() {
        return unitQuestionNum;
    }

    public void setUnitQuestionNum(int unitQuestionNum) {
        this.unitQuestionNum = unitQuestionNum;
    }

    public int getUnitStudyNum() {
        return unitStudyNum;
    }

    public void setUnitStudyNum(int unitStudyNum) {
        this.unitStudyNum = unitStudyNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnitid() {
        return unitid;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }
}
