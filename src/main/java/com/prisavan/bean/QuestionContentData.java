/*
 * Carries one question's identifiers, text, option data and explanation as plain Strings, with
 * accessors that pass values through unchanged and a toString that prints every field.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * Silences the missing serialVersionUID warning; Java therefore derives the id from the class
 * shape, so changing the fields breaks reading of previously serialized copies.
 */
@SuppressWarnings("serial")
public class QuestionContentData implements Serializable {
    private String UnitId;// 单元ID
    private String QId;// 试题ID
    private String Type;// 题型
    private String Stem;// 题干
    private String Title;// 大题标题
    /**
     * OptionList and Option are single Strings here and are never split into arrays by this class.
     */
    private String OptionList;// 选项ID组合
    private String Extent;// 等级
    private String PageCode;// 行数
    private String Explanation;// 解析
    private String AllId;// 收藏、笔记信息
    private String Option;

    /**
     * Wraps each value in single quotes, prints null as null, and lists Option before AllId
     * although they are declared the other way round.
     */
    @Override
    public String toString() {
        return "QuestionContentData{" +
                "UnitId='" + UnitId + '\'' +
                ", QId='" + QId + '\'' +
                ", Type='" + Type + '\'' +
                ", Stem='" + Stem + '\'' +
                ", Title='" + Title + '\'' +
                ", OptionList='" + OptionList + '\'' +
                ", Extent='" + Extent + '\'' +
                ", PageCode='" + PageCode + '\'' +
                ", Explanation='" + Explanation + '\'' +
                ", Option='" + Option + '\'' +
                ", AllId='" + AllId + '\'' +
                '}';
    }

    public String getUnitId() {
        return UnitId;
    }

    /**
     * Parameters are lowercase while fields start with a capital letter, so the plain assignment
     * reaches the field without needing this.
     */
    public void setUnitId(String unitId) {
        UnitId = unitId;
    }

    public String getQId() {
        return QId;
    }

    public void setQId(String qId) {
        QId = qId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getStem() {
        return Stem;
    }

    public void setStem(String stem) {
        Stem = stem;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getOptionList() {
        return OptionList;
    }

    public void setOptionList(String optionList) {
        OptionList = optionList;
    }

    public String getExtent() {
        return Extent;
    }

    public void setExtent(String extent) {
        Extent = extent;
    }

    public String getPageCode() {
        return PageCode;
    }

    public void setPageCode(String pageCode) {
        PageCode = pageCode;
    }

    public String getExplanation() {
        return Explanation;
    }

    public void setExplanation(String explanation) {
        Explanation = explanation;
    }

    public String getOption() {
        return Option;
    }

    public void setOption(String option) {
        Option = option;
    }

    public String getAllId() {
        return AllId;
    }

    public void setAllId(String allId) {
        AllId = allId;
    }
}
