/*
 * Holds one live module's listing data: titles, state, sales count, free and purchase flags, date,
 * price, and course and teacher details. It has only getters and setters and no logic of its own.
 * Unlike LiveCourse, it has no parse method and no time calculation, so date stays raw text.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so one is computed from the class layout and
 * changes whenever fields are added or removed.
 */
public class LiveModule implements Serializable {

    private String liveid;
    private String title;// 直播标题
    private String livestate;//直播状态
    private String shorttitle;//短标题
    /**
     * Defaults to 0 until set; nothing here checks for negative values.
     */
    private int salesVolume;//销量
    /**
     * An int flag; this class gives no meaning to particular values and does not check them.
     */
    private int isfree;// 是否免费
    /**
     * Another int flag with no checks here; it defaults to 0 until set.
     */
    private int isBuy;//购买
    private String date;// 日期
    /**
     * Stored as text, so any arithmetic on it needs parsing by the caller.
     */
    private String price;// 价格
    private String courseId;
    private String teacher;
    private String teachericon;
    private String memberSysId;
    private String courseName;

    public String getShorttitle() {
        return shorttitle;
    }

    public void setShorttitle(String shorttitle) {
        this.shorttitle = shorttitle;
    }

    public String getLivestate() {
        return livestate;
    }

    public void setLivestate(String livestate) {
        this.livestate = livestate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTeachericon() {
        return teachericon;
    }

    public void setTeachericon(String teachericon) {
        this.teachericon = teachericon;
    }

    public String getMemberSysId() {
        return memberSysId;
    }

    public void setMemberSysId(String memberSysId) {
        this.memberSysId = memberSysId;
    }

    public int getIsfree() {
        return isfree;
    }

    public void setIsfree(int isfree) {
        this.isfree = isfree;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
