/*
 * Holds one knowledge point's title, id and counts; the study count and accuracy getters replace a
 * null or empty value with "0", store it, and return it.
 */
package com.prisavan.bean;

import android.text.TextUtils;

public class KnowPoint {
    private String knowPointId;
    private String title;
    private String knowPointStudyNum;//学习人数
    private String accuracy;//正确率
    private int knowPointQuestionNum;//题目数量
    /**
     * Starts at 0 and changes only through setAnswerNum.
     */
    private int answerNum = 0;

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public String getKnowPointId() {
        return knowPointId;
    }

    public void setKnowPointId(String knowPointId) {
        this.knowPointId = knowPointId;
    }

    public String getKnowPointStudyNum() {
        // Storing the default means later reads and the field itself both hold "0", never null.
        if (TextUtils.isEmpty(knowPointStudyNum)) {
            knowPointStudyNum = "0";
        }

        return knowPointStudyNum;
    }

    public void setKnowPointStudyNum(String knowPointStudyNum) {
        this.knowPointStudyNum = knowPointStudyNum;
    }

    public String getAccuracy() {
        // Same rule as the study count: null or empty becomes the stored string "0".
        if (TextUtils.isEmpty(accuracy)) {
            accuracy = "0";
        }
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public int getKnowPointQuestionNum() {
        return knowPointQuestionNum;
    }

    public void setKnowPointQuestionNum(int knowPointQuestionNum) {
        this.knowPointQuestionNum = knowPointQuestionNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
