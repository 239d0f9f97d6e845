/*
 * Holds one complaint's time, content, rating and judgement, reading the rating text as an int and
 * counting the complaint as evaluated only with judgement text and a rating above 0.
 */
package com.prisavan.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class QuestionComplain implements Serializable {
    private String complainttime;//投诉时间
    private String content;//投诉内容
    private String starrank;//星级，"5","4",。。。
    private String judge;//评价内容

    /**
     * Any parse failure yields 0: "4" gives 4, but null or "four" throws inside Integer.valueOf,
     * is caught, prints a stack trace and gives 0, so isEvaluated is then false.
     */
    public int getStarrank() {
        int rank = 0;
        try {
            rank = Integer.valueOf(starrank);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rank;
    }

    public void setStarrank(String starrank) {
        this.starrank = starrank;
    }

    public String getJudge() {
        return judge;
    }

    public void setJudge(String judge) {
        this.judge = judge;
    }

    public String getComplainttime() {
        if (complainttime == null) {
            complainttime = "";
        }
        return complainttime;
    }

    public void setComplainttime(String complainttime) {
        this.complainttime = complainttime;
    }

    public String getContent() {
        if (content == null) {
            content = "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEvaluated() {
        return !TextUtils.isEmpty(judge) && getStarrank() > 0;
    }

    /**
     * Checks the raw text, so "four" counts as non-empty even though getStarrank returns 0 for it.
     */
    public boolean isEmptyStarRank() {
        return TextUtils.isEmpty(starrank);
    }
}
