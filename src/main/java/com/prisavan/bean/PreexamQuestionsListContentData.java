/*
 * Stores one unit entry of a question list: its id, title, study and question counts, and the int
 * values pro and isbuy, with getters, setters and a readable toString.
 */
package com.prisavan.bean;

/**
 * Unlike the other beans, this class does not implement Serializable, so Java serialization cannot
 * write it, either alone or as a field of a serialized object.
 */
public class PreexamQuestionsListContentData  {

	private int pro;
	private int isbuy;
	private String unitid;
	private String studyPeople;
	private int unitQuestionNum;
	private int unitStudyNum;
	private String title;


	public int getPro() {
		return pro;
	}

	public void setPro(int pro) {
		this.pro = pro;
	}

	public int getIsbuy() {
		return isbuy;
	}

	public void setIsbuy(int isbuy) {
		this.isbuy = isbuy;
	}

	public String getUnitid() {
		return unitid;
	}

	public void setUnitid(String unitid) {
		this.unitid = unitid;
	}

	public String getStudyPeople() {
		return studyPeople;
	}

	public void setStudyPeople(String studyPeople) {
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

	@Override
	public String toString() {
		// Prints isbuy under the label isBuy and quotes only unitid and title; with pro=1, isbuy=0
		// and title null, the text contains "pro=1, isBuy=0" and "title='null'".
		return "PreexamQuestionsListContentData{" +
				"pro=" + pro +
				", isBuy=" + isbuy +
				", unitid='" + unitid + '\'' +
				", studyPeople=" + studyPeople +
				", unitQuestionNum=" + unitQuestionNum +
				", unitStudyNum=" + unitStudyNum +
				", title='" + title + '\'' +
				'}';
	}
}
