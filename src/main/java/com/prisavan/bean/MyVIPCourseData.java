/*
 * Holds one page of course results: a status code, a message, a total, a page count and a list of
 * MyCourseListBean entries. Each entry describes one course with its ids, cover, validity, timing
 * and state fields. Both types only store and return values, with no validation or derived fields,
 * and both implement Serializable so the whole result can go through Java serialization. Here
 * total and pagecount are ints, so they need no parsing but read 0 when unset.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes it, and data serialized before the change then fails to deserialize
 * with InvalidClassException.
 */
public class MyVIPCourseData implements Serializable {

    /**
     * errcode, total and pagecount read 0 when never set; total 0 with pagecount 0 looks the same
     * whether the list was empty or never filled.
     */
    private int errcode;
    private int total;
    private int pagecount;
    private String errmsg;
    /**
     * Null until setMyCourseList is called; the getter returns the held list itself, not a copy.
     */
    private List<MyCourseListBean> myCourseList;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public List<MyCourseListBean> getMyCourseList() {
        return myCourseList;
    }

    public void setMyCourseList(List<MyCourseListBean> myCourseList) {
        this.myCourseList = myCourseList;
    }

    /**
     * Serializable because the outer class holds a List of these, and serializing the outer object
     * serializes each element; a non-serializable element would throw NotSerializableException.
     */
    public static class MyCourseListBean implements Serializable{

        private String id;
        private String coursename;
        private String validity;
        private String coursetype;
        private String state;
        private String courseid;
        /**
         * remaindertime and CXMark are ints that default to 0, while Remainder, LearningTime,
         * validityDay and the other time fields are Strings that callers must parse themselves.
         */
        private int remaindertime;
        private String agreestate;
        private String cover;
        private String buyDate;
        private String categoryId;
        private String commodityId;
        /**
         * Capitalized field names such as CXMark, LearningTime, Remainder and CXState are kept as
         * they stand, and their accessors carry the same spelling, so renaming a field means
         * renaming its getter and setter too.
         */
        private int CXMark;
        private String validityDay;
        private String LearningTime;
        private String Remainder;
        private String CXState;
        private String curState;
        private String endtimeid;
        private String examStartTime;
        private String shuatitime;
        private String videotime;

        public String getCXState() {
            return CXState;
        }

        public void setCXState(String CXState) {
            this.CXState = CXState;
        }

        public String getRemainder() {
            return Remainder;
        }

        /**
         * The parameter remainder differs from the field Remainder only by case, so the assignment
         * needs no this.; renaming the parameter to Remainder would make the line assign the
         * parameter to itself and leave the field unchanged.
         */
        public void setRemainder(String remainder) {
            Remainder = remainder;
        }

        public String getLearningTime() {
            return LearningTime;
        }

        /**
         * Same case-only distinction as setRemainder: learningTime is the parameter and
         * LearningTime is the field.
         */
        public void setLearningTime(String learningTime) {
            LearningTime = learningTime;
        }

        public String getCoursename() {
            return coursename;
        }

        public void setCoursename(String coursename) {
            this.coursename = coursename;
        }

        public String getValidityDay() {
            return validityDay;
        }

        public void setValidityDay(String validityDay) {
            this.validityDay = validityDay;
        }

        public String getBuyDate() {
            return buyDate;
        }

        public void setBuyDate(String buyDate) {
            this.buyDate = buyDate;
        }

        public int getRemaindertime() {
            return remaindertime;
        }

        public void setRemaindertime(int remaindertime) {
            this.remaindertime = remaindertime;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public String getCurState() {
            return curState;
        }

        public void setCurState(String curState) {
            this.curState = curState;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCoursetype() {
            return coursetype;
        }

        public void setCoursetype(String coursetype) {
            this.coursetype = coursetype;
        }

        public int getCXMark() {
            return CXMark;
        }

        public void setCXMark(int CXMark) {
            this.CXMark = CXMark;
        }

        public String getAgreementid() {
            return agreementid;
        }

        public void setAgreementid(String agreementid) {
            this.agreementid = agreementid;
        }

        /**
         * agreementid is declared after its accessors; member order has no effect in Java, so this
         * is a normal field written only through setAgreementid.
         */
        private String agreementid;

        public String getAgreestate() {
            return agreestate;
        }

        public void setAgreestate(String agreestate) {
            this.agreestate = agreestate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getValidity() {
            return validity;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

        public String getExamStartTime() {
            return examStartTime;
        }

        public void setExamStartTime(String examStartTime) {
            this.examStartTime = examStartTime;
        }

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getEndtimeid() {
            return endtimeid;
        }

        public void setEndtimeid(String endtimeid) {
            this.endtimeid = endtimeid;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getShuatitime() {
            return shuatitime;
        }

        public void setShuatitime(String shuatitime) {
            this.shuatitime = shuatitime;
        }

        public String getVideotime() {
            return videotime;
        }

        public void setVideotime(String videotime) {
            this.videotime = videotime;
        }
    }
}
