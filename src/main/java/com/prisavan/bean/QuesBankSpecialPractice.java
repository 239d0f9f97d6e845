/*
 * Carries a unit's figures and title as Strings, together with a list of KnowPointListBean entries
 * of the same kind, and passes every value through its getters and setters unchanged. Both the
 * outer class and the nested class implement Serializable, which Java serialization needs for the
 * list elements as well as for the outer object, so the whole tree can be written out as one.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested class, so Java computes one from the class
 * shape; adding, removing or retyping a field makes earlier serialized copies unreadable.
 */
public class QuesBankSpecialPractice implements Serializable {

    private String unitQuestionNum;
    private String unitStudyNum;
    /**
     * Kept as text; no method here turns it into a number, so its format is whatever the setter
     * received.
     */
    private String accuracy;
    private String unitid;
    private String title;
    private String studyPeople;//学习人数
    /**
     * Null until setKnowPointList runs; the getter hands back the same list object, not a copy.
     */
    private List<KnowPointListBean> knowPointList;

    public String getStudyPeople() {
        return studyPeople;
    }

    public void setStudyPeople(String studyPeople) {
        this.studyPeople = studyPeople;
    }

    public String getUnitQuestionNum() {
        return unitQuestionNum;
    }

    public void setUnitQuestionNum(String unitQuestionNum) {
        this.unitQuestionNum = unitQuestionNum;
    }

    public String getUnitid() {
        return unitid;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getUnitStudyNum() {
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

    public List<KnowPointListBean> getKnowPointList() {
        return knowPointList;
    }

    public void setKnowPointList(List<KnowPointListBean> knowPointList) {
        this.knowPointList = knowPointList;
    }

    /**
     * Static, so it serializes without a reference to an outer instance; its accuracy field is
     * separate from the outer field of the same name.
     */
    public static class KnowPointListBean implements Serializable{

        private String knowPointId;
        private String knowPointQuestionNum;
        private String knowPointStudyNum;
        private String accuracy;
        private String title;

        public String getKnowPointId() {
            return knowPointId;
        }

        public void setKnowPointId(String knowPointId) {
            this.knowPointId = knowPointId;
        }

        public String getKnowPointStudyNum() {
            return knowPointStudyNum;
        }

        public void setKnowPointStudyNum(String knowPointStudyNum) {
            this.knowPointStudyNum = knowPointStudyNum;
        }

        public String getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(String accuracy) {
            this.accuracy = accuracy;
        }

        public String getKnowPointQuestionNum() {
            return knowPointQuestionNum;
        }

        public void setKnowPointQuestionNum(String knowPointQuestionNum) {
            this.knowPointQuestionNum = knowPointQuestionNum;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
