/*
 * Extends the pre-exam row with a display label.
 */
package com.prisavan.bean;

/**
 * 题库列表的一行（考前押题等）：进度条 pro，数字为已做/总题数
 */
public class HighFrequencyListContentData extends PreexamQuestionsListContentData {

    /**
     * Builds "done / total", so 3 studied out of 20 gives "3 / 20".
     */
    public String getNumber() {
        return getUnitStudyNum() + " / " + getUnitQuestionNum();
    }
}
