/*
 * Holds one agreement record as plain string fields. The identifiers link it to an object, a
 * course, a package and an agreement, alongside its state, purchase and end times, and a validity
 * value. Every getter returns its field unchanged and every setter stores its argument without
 * checks, so null or empty values pass straight through. Serializable so instances can be
 * serialized whole.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * 我的协议
 */
public class MyAgreement implements Serializable {

    private String id;// 对象id
    /**
     * coursetype and coursetypenumber are separate fields; nothing in this class derives one from
     * the other.
     */
    private String coursetype;
    private String packageid;
    private String suplementid;
    private String masterid;
    private String courseid;// 课程id
    private String coursename;
    private String agreementid;// 协议id
    private String agreestate;// 协议状态
    /**
     * buydate and endtime are kept as unparsed text, so any date comparison has to parse them
     * first.
     */
    private String buydate;
    private String endtime;// 协议到期时间
    /**
     * endtimeid is independent of endtime; setting one leaves the other untouched.
     */
    private String endtimeid;
    private String coursetypenumber;
    /**
     * Stored as given, with no check against endtime or agreestate.
     */
    private String validity;

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSuplementid() {
        return suplementid;
    }

    public void setSuplementid(String suplementid) {
        this.suplementid = suplementid;
    }

    public String getMasterid() {
        return masterid;
    }

    public void setMasterid(String masterid) {
        this.masterid = masterid;
    }

    public String getAgreementid() {
        return agreementid;
    }

    public void setAgreementid(String agreementid) {
        this.agreementid = agreementid;
    }

    public String getAgreestate() {
        return agreestate;
    }

    public void setAgreestate(String agreestate) {
        this.agreestate = agreestate;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getCoursetypenumber() {
        return coursetypenumber;
    }

    public void setCoursetypenumber(String coursetypenumber) {
        this.coursetypenumber = coursetypenumber;
    }

    public String getPackageid() {
        return packageid;
    }

    public void setPackageid(String packageid) {
        this.packageid = packageid;
    }

    public String getBuydate() {
        return buydate;
    }

    public void setBuydate(String buydate) {
        this.buydate = buydate;
    }

    public String getEndtimeid() {
        return endtimeid;
    }

    public void setEndtimeid(String endtimeid) {
        this.endtimeid = endtimeid;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    /**
     * Plain accessor like the rest; coursetype is returned without normalisation.
     */
    public String getCoursetype() {
        return coursetype;
    }

    public void setCoursetype(String coursetype) {
        this.coursetype = coursetype;
    }
}
