/*
 * Holds a title, an id, counts, an accuracy string, a flag and a list of KnowPoint records. Two
 * getters substitute "0" for empty text, and Gson fills the list from a differently named key.
 */
package com.prisavan.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChapterUnti {
    private String title;
    private String accuracy;
    private String unitStudyNum;
    private int unitQuestionNum;
    private String unitid;
    private boolean isHas=false;

    public int getUnitQuestionNum() {
        return unitQuestionNum;
    }

    public void setUnitQuestionNum(int unitQuestionNum) {
        this.unitQuestionNum = unitQuestionNum;
    }

    public String getUnitid() {
        return unitid;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    /**
     * When accuracy is null or empty, writes "0" into the field before returning it, so the first
     * read changes the object's state and later reads see "0" as well.
     */
    public String getAccuracy() {
        if (TextUtils.isEmpty(accuracy))
            accuracy="0";
        return accuracy;
    }

    public boolean isHas() {
        return isHas;
    }

    public void setHas(boolean has) {
        isHas = has;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Uses the same lazy "0" default as getAccuracy.
     */
    public String getUnitStudyNum() {
        if (TextUtils.isEmpty(unitStudyNum))
            unitStudyNum="0";
        return unitStudyNum;
    }

    public void setUnitStudyNum(String unitStudyNum) {
        this.unitStudyNum = unitStudyNum;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Gson fills this field from the JSON key knowPointList, not from the field name.
     */
    @SerializedName("knowPointList")
    private ArrayList<KnowPoint> knowPoints;

	public ArrayList<KnowPoint> getKnowPoints() {
		return knowPoints;
	}

    public void setKnowPoints(ArrayList<KnowPoint> knowPoints) {
        this.knowPoints = knowPoints;
    }


}
