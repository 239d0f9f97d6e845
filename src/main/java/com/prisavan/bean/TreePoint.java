/*
 * Data holder for one node of a hierarchy. ID, NAME, PARENTID, ISLEAF and DISPLAY_ORDER describe
 * the node, and isExpand, isSelected, isFirst and flag hold its view state. One of three payload
 * families carries the record the node was built from. Each constructor sets the five descriptive
 * fields plus at most one payload family, or isFirst instead, and leaves everything else null or
 * false until a setter fills it. No method reads another field, so callers must keep the fields
 * consistent with each other.
 */
package com.prisavan.bean;

public class TreePoint {
	private String ID;
	private String NAME;
	private String PARENTID;
	/**
	 * Kept as a String rather than a boolean; no value is checked or converted here.
	 */
	private String ISLEAF;
	private int DISPLAY_ORDER;
	/**
	 * ChaptersAndLessons payload, set only by the constructor taking ChaptersAndLessons beans or
	 * by setListBean1. It is kept apart from listBean, which holds a LivePlayback type with the
	 * same simple name.
	 */
	private ChaptersAndLessons.ListBean listBean1;
	/**
	 * Paired with listBean1. There is no ChaptersAndLessons middle-level field, so that
	 * constructor stores only the outer and inner records.
	 */
	private ChaptersAndLessons.ListBean.OnelistBean.TwolistBean twolistBean1;
	// 是否展开
	private boolean isExpand = false;
	/**
	 * Both flags start false; isFirst changes only through the constructor that takes it or
	 * through setFirst.
	 */
	private boolean isSelected=false;
	private boolean isFirst=false;

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Set by the constructors ending in a boolean flag, or by setFlag; otherwise it stays false.
	 */
	private boolean flag;
	/**
	 * ClassListBaen payload, filled by the two constructors that take a TrdBean.
	 */
	private ClassListBaen.FstBean.SndBean.TrdBean trdBean;

	public boolean isFlag() {
		return flag;
	}

	public ClassListBaen.FstBean.SndBean.TrdBean getTrdBean() {
		return trdBean;
	}

	public void setTrdBean(ClassListBaen.FstBean.SndBean.TrdBean trdBean) {
		this.trdBean = trdBean;
	}

	/**
	 * LivePlayback payload at three levels, always assigned together by the constructors that take
	 * LivePlayback beans.
	 */
	private LivePlayback.ListBean listBean;
	private LivePlayback.ListBean.OnelistBean onelistBean;
	private LivePlayback.ListBean.OnelistBean.TwolistBean twolistBean;

	public LivePlayback.ListBean getListBean() {
		return listBean;
	}

	public void setListBean(LivePlayback.ListBean listBean) {
		this.listBean = listBean;
	}

	public LivePlayback.ListBean.OnelistBean getOnelistBean() {
		return onelistBean;
	}

	public void setOnelistBean(LivePlayback.ListBean.OnelistBean onelistBean) {
		this.onelistBean = onelistBean;
	}

	public LivePlayback.ListBean.OnelistBean.TwolistBean getTwolistBean() {
		return twolistBean;
	}

	public void setTwolistBean(LivePlayback.ListBean.OnelistBean.TwolistBean twolistBean) {
		this.twolistBean = twolistBean;
	}

	public ChaptersAndLessons.ListBean getListBean1() {
		return listBean1;
	}

	public void setListBean1(ChaptersAndLessons.ListBean listBean1) {
		this.listBean1 = listBean1;
	}

	public boolean isFirst() {
		return isFirst;
	}

	public void setFirst(boolean first) {
		isFirst = first;
	}

	/**
	 * Builds a node for a ChaptersAndLessons record. The listBean and twolistBean arguments go
	 * into listBean1 and twolistBean1, not into the LivePlayback fields with similar names.
	 */
	public TreePoint(String ID, String NAME, String PARENTID, String ISLEAF, int DISPLAY_ORDER, ChaptersAndLessons.ListBean listBean, ChaptersAndLessons.ListBean.OnelistBean.TwolistBean twolistBean,boolean flag) {
		this.ID = ID;
		this.NAME = NAME;
		this.PARENTID = PARENTID;
		this.ISLEAF = ISLEAF;
		this.DISPLAY_ORDER = DISPLAY_ORDER;
		this.listBean1 = listBean;
		this.twolistBean1 = twolistBean;
		this.flag = flag;
	}

	/**
	 * Builds a node with no payload, only marking whether it is first; flag stays false.
	 */
	public TreePoint(String ID, String NAME, String PARENTID, String ISLEAF, int DISPLAY_ORDER, boolean isFirst) {
		this.ID = ID;
		this.NAME = NAME;
		this.PARENTID = PARENTID;
		this.ISLEAF = ISLEAF;
		this.DISPLAY_ORDER = DISPLAY_ORDER;
		this.isFirst = isFirst;
	}

	public TreePoint(String ID, String NAME, String PARENTID, String ISLEAF, int DISPLAY_ORDER, ClassListBaen.FstBean.SndBean.TrdBean trdBean) {
		this.ID = ID;
		this.NAME = NAME;
		this.PARENTID = PARENTID;
		this.ISLEAF = ISLEAF;
		this.DISPLAY_ORDER = DISPLAY_ORDER;
		this.trdBean = trdBean;
	}

	public TreePoint(String ID, String NAME, String PARENTID, String ISLEAF, int DISPLAY_ORDER, ClassListBaen.FstBean.SndBean.TrdBean trdBean,boolean flag) {
		this.ID = ID;
		this.NAME = NAME;
		this.PARENTID = PARENTID;
		this.ISLEAF = ISLEAF;
		this.DISPLAY_ORDER = DISPLAY_ORDER;
		this.trdBean = trdBean;
		this.flag=flag;
	}

	public TreePoint(String ID, String NAME, String PARENTID, String ISLEAF, int DISPLAY_ORDER, LivePlayback.ListBean listBean, LivePlayback.ListBean.OnelistBean onelistBean, LivePlayback.ListBean.OnelistBean.TwolistBean twolistBean) {
		this.ID = ID;
		this.NAME = NAME;
		this.PARENTID = PARENTID;
		this.ISLEAF = ISLEAF;
		this.DISPLAY_ORDER = DISPLAY_ORDER;
		this.listBean = listBean;
		this.onelistBean = onelistBean;
		this.twolistBean = twolistBean;
	}
	/**
	 * Same as the constructor above, with flag also set.
	 */
	public TreePoint(String ID, String NAME, String PARENTID, String ISLEAF, int DISPLAY_ORDER, LivePlayback.ListBean listBean, LivePlayback.ListBean.OnelistBean onelistBean, LivePlayback.ListBean.OnelistBean.TwolistBean twolistBean,boolean flag) {
		this.ID = ID;
		this.NAME = NAME;
		this.PARENTID = PARENTID;
		this.ISLEAF = ISLEAF;
		this.DISPLAY_ORDER = DISPLAY_ORDER;
		this.listBean = listBean;
		this.onelistBean = onelistBean;
		this.twolistBean = twolistBean;
		this.flag=flag;
	}
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getPARENTID() {
		return PARENTID;
	}

	public void setPARENTID(String pARENTID) {
		PARENTID = pARENTID;
	}

	public String getISLEAF() {
		return ISLEAF;
	}

	public void setISLEAF(String iSLEAF) {
		ISLEAF = iSLEAF;
	}

	public int getDISPLAY_ORDER() {
		return DISPLAY_ORDER;
	}

	public void setDISPLAY_ORDER(int dISPLAY_ORDER) {
		DISPLAY_ORDER = dISPLAY_ORDER;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	public ChaptersAndLessons.ListBean.OnelistBean.TwolistBean getTwolistBean1() {
		return twolistBean1;
	}

	public void setTwolistBean1(ChaptersAndLessons.ListBean.OnelistBean.TwolistBean twolistBean1) {
		this.twolistBean1 = twolistBean1;
	}
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
