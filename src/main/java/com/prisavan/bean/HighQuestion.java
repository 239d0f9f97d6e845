/*
 * Serializable response model carrying two purchasable lists, error-type entries and
 * knowledge-point entries, each paired with its own validity string and purchase flag. It also
 * holds an advert list and the usual error code and message. Getters and setters store and return
 * values unchanged. Several fields are declared between methods, so the full field set is spread
 * through the class.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

public class HighQuestion implements Serializable {
    private String errmsg;
    private String errcode;
    /**
     * The error list is described by errListValidity and isbuyErrList, and the knowledge-point
     * list by KnowPointListValidity and isbuyKnowPointList; all four are plain strings and none is
     * parsed here.
     */
    private List<ErrListBean> errList;
    /**
     * The capitalised field name KnowPointList is used by both its getter and its setter; renaming
     * it changes the field name seen through reflection.
     */
    private List<KnowPointListBean> KnowPointList;
    private List<ViewPagerBanner> adList;
    private String errListValidity;

    public String getErrListValidity() {
        return errListValidity;
    }

    public void setErrListValidity(String errListValidity) {
        this.errListValidity = errListValidity;
    }

    public String getIsbuyKnowPointList() {
        return isbuyKnowPointList;
    }

    public void setIsbuyKnowPointList(String isbuyKnowPointList) {
        this.isbuyKnowPointList = isbuyKnowPointList;
    }

    private String KnowPointListValidity;
    private String isbuyKnowPointList;

    public String getKnowPointListValidity() {
        return KnowPointListValidity;
    }

    public void setKnowPointListValidity(String knowPointListValidity) {
        KnowPointListValidity = knowPointListValidity;
    }

    public String getIsbuyErrList() {
        return isbuyErrList;
    }

    public void setIsbuyErrList(String isbuyErrList) {
        this.isbuyErrList = isbuyErrList;
    }

    private String isbuyErrList;

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public List<ErrListBean> getErrList() {
        return errList;
    }

    public void setErrList(List<ErrListBean> errList) {
        this.errList = errList;
    }

    public List<KnowPointListBean> getKnowPointList() {
        return KnowPointList;
    }

    public void setKnowPointList(List<KnowPointListBean> KnowPointList) {
        this.KnowPointList = KnowPointList;
    }

    public List<ViewPagerBanner> getAdList() {
        return adList;
    }

    public void setAdList(List<ViewPagerBanner> adList) {
        this.adList = adList;
    }

    /**
     * One row of the error list. studyNum and questionNum are held as strings, so a missing value
     * stays null rather than 0, and callers must parse them before comparing.
     */
    public static class ErrListBean {
        private String title;
        private String errType;//1:精刷，2：已掌握，3：易错容易混淆
        private String courseid;
        private String studyNum;
        private String questionNum;

        public String getStudyNum() {
            return studyNum;
        }

        public void setStudyNum(String studyNum) {
            this.studyNum = studyNum;
        }

        public String getQuestionNum() {
            return questionNum;
        }

        public void setQuestionNum(String questionNum) {
            this.questionNum = questionNum;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getErrType() {
            return errType;
        }

        public void setErrType(String errType) {
            this.errType = errType;
        }

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }
    }

    /**
     * One row of the knowledge-point list, shaped like the error-list row but typed by
     * knowPointType instead of errType. The two row classes share no parent, so code handling both
     * must treat them separately.
     */
    public static class KnowPointListBean {
        private String title;
        private String courseid;
        private String knowPointType;//2：标记难点 5：考点预测 6：重点难点
        private String studyNum;
        private String questionNum;

        public String getStudyNum() {
            return studyNum;
        }

        public void setStudyNum(String studyNum) {
            this.studyNum = studyNum;
        }

        public String getQuestionNum() {
            return questionNum;
        }

        public void setQuestionNum(String questionNum) {
            this.questionNum = questionNum;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getKnowPointType() {
            return knowPointType;
        }

        public void setKnowPointType(String knowPointType) {
            this.knowPointType = knowPointType;
        }
    }
}
