/*
 * Carries a trial user's class-type state: the trial label and id, the CXMark label, the class
 * type the user holds rights to, the one the user selected for display, and that type's category
 * name. All fields are strings with plain accessors and no checks or defaults, so each reads null
 * until set. It is Serializable with no declared serialVersionUID, so its stream format follows
 * its field list.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * 检查试用用户的数据
 */
public class CheckUserData implements Serializable {
    /**
     * 试用班型标签
     */
    private String state;
    /**
     * 试用班型的id
     */
    private String id;

    /**
     * 2.创新班型标签,此字段为空则表示用户没有改过试用班型
     */
    private String CXMark;

    /**
     * 用户拥有该权限的班型名称
     *
     * 用户真正拥有过的试用班型，用来进行cms状态更改;
     */
    private String powerBanXing;

    /**
     * 用户更改过的真正的班型名称
     *
     * 用户选择的班型名称，可能和缓存的不一致，用来展示;
     */
    private String selectBanXing;

    /**
     * 用户拥有该权限的的班型的CategoryName值
     */
    private String categoryName;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessors keep the upper-case CX prefix, and JavaBeans naming leaves a name starting
     * with two capitals unchanged, so the bean property is CXMark.
     */
    public String getCXMark() {
        return CXMark;
    }

    public void setCXMark(String CXMark) {
        this.CXMark = CXMark;
    }

    public String getPowerBanXing() {
        return powerBanXing;
    }

    public void setPowerBanXing(String powerBanXing) {
        this.powerBanXing = powerBanXing;
    }

    public String getSelectBanXing() {
        return selectBanXing;
    }

    public void setSelectBanXing(String selectBanXing) {
        this.selectBanXing = selectBanXing;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
