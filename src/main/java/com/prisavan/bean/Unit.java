/*
 * Serializable record of one chapter's or unit's study data: title, video ids, daily content and
 * time, watch state, free flag, question count, score and accuracy. It only stores values; every
 * getter returns its field as set, with no checks or conversions.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * 章节或者单元实体类
 * 
 */
public class Unit implements Serializable {
	/**
	 * The fixed serialVersionUID keeps previously serialized instances readable as long as the
	 * field set stays compatible.
	 */
	private static final long serialVersionUID = 8449507379531782409L;
	/**
	 * Starts at -1 rather than 0, so a count that was never set can be told apart from a real
	 * count of zero.
	 */
	private int quecount = -1;
	private String title;
	private String vid; 
	private String content;//每天学习内容
	private String time;//每天学习时间
	
	private String watchState;//视频学习情况
	private String isfree;//是否免费
	private boolean isSelected;
	private String unitIdStr;
	private String questionnumber;
	/**
	 * A primitive int, so it reads 0 until set.
	 */
	private int accuracy; // 正确率
	/**
	 * Nullable as an Integer. unitIdStr is a separate field and is never kept in step with this
	 * one.
	 */
	private Integer unitid;
	/**
	 * Score and questionnumber are stored as text; callers must parse them before any arithmetic.
	 */
	private String score;
	private String videoCode;

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getQuestionnumber() {
		return questionnumber;
	}

	public void setQuestionnumber(String questionnumber) {
		this.questionnumber = questionnumber;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public int getAccuracy() {
		return accuracy;
	}

	public void setAccuracy(int accuracy) {
		this.accuracy = accuracy;
	}

	public Integer getUnitid() {
		return unitid;
	}
	public void setUnitid(Integer unitid) {
		this.unitid = unitid;
	}
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getQuecount() {
		return quecount;
	}
	public void setQuecount(int quecount) {
		this.quecount = quecount;
	}
	public String getUnitIdStr() {
		return unitIdStr;
	}
	public void setUnitIdStr(String unitIdStr) {
		this.unitIdStr = unitIdStr;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
	
	public String getWatchState() {
		return watchState;
	}

	public void setWatchState(String watchState) {
		this.watchState = watchState;
	}
	
	public String getIsfree() {
		return isfree;
	}

	public void setIsfree(String isfree) {
		this.isfree = isfree;
	}

	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getVideoCode() {
		return videoCode;
	}

	public void setVideoCode(String videoCode) {
		this.videoCode = videoCode;
	}
}
