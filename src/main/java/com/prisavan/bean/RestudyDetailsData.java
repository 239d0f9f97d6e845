/*
 * Carries the fields of a retake detail result: an int errcode with an errmsg string, and plain
 * strings for exam times, exam area, contact, current state, remark, advice and identity data. It
 * has no behaviour beyond getters and setters.
 */
package com.prisavan.bean;

/**
 * 重修
 */

public class RestudyDetailsData {

	/**
	 * Being a primitive int, errcode reads 0 when never set, while every String field here reads
	 * null.
	 */
	private int errcode;
	private String nextexamtime;

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public String getNextexamtime() {
		return nextexamtime;
	}

	public void setNextexamtime(String nextexamtime) {
		this.nextexamtime = nextexamtime;
	}

	private String errmsg;

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	private String remark;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * The field name starts with a capital letter, so setAdvise assigns it without this because
	 * the lower-case parameter name does not shadow it.
	 */
	private String Advise;

	public String getAdvise() {
		return Advise;
	}

	public void setAdvise(String advise) {
		Advise = advise;
	}

	private String linkman;

	public String getLinkman() {
		return linkman;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	private String curstate;

	public String getCurstate() {
		return curstate;
	}

	public void setCurstate(String curstate) {
		this.curstate = curstate;
	}

	private String ksacpassword;

	public String getKsacpassword() {
		return ksacpassword;
	}

	public void setKsacpassword(String ksacpassword) {
		this.ksacpassword = ksacpassword;
	}

	private String addtime;// 添加时间

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	private String idcard;// 证件号

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	private String ksac;

	public String getKsac() {
		return ksac;
	}

	public void setKsac(String ksac) {
		this.ksac = ksac;
	}

	private String tel;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	private String lastexamtime;

	public String getLastexamtime() {
		return lastexamtime;
	}

	public void setLastexamtime(String lastexamtime) {
		this.lastexamtime = lastexamtime;
	}

	private String examarea;

	public String getExamarea() {
		return examarea;
	}

	public void setExamarea(String examarea) {
		this.examarea = examarea;
	}
}
