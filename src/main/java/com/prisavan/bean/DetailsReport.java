/*
 * Holds report-page data: an error code and message, knowledge-point totals and mastery
 * percentages, and three chapter lists grouped by mastery state. Each chapter in those lists
 * carries its own list of knowledge points, so the model is two levels deep: report, then chapter,
 * then point. Fields are plain storage, and getters return exactly what was set, including null
 * lists when a list was never set.
 */
package com.prisavan.bean;

import java.util.List;

/**
 * 报告页数据
 */
public class DetailsReport {
    private String errcode;//错误码
    private int totalKnowPointCount;//总知识点数
    /**
     * The three percentages are strings, not numbers, so they keep whatever formatting was
     * received, and callers must parse them before doing arithmetic.
     */
    private String masteredPecent;//已掌握知识点百分比
    private String unMasteredPercent;//未掌握知识点百分比
    private String weakPecent;//薄弱知识点百分比
    private int preScore;//（10页成绩）;
    private String errmsg;//错误信息
    /**
     * All three lists share the nested chapter type, so mastered and weak chapters have the same
     * shape as unmastered ones, whatever the class name suggests.
     */
    private List<UnMasterListBean> unMasterList;//未掌握的
    private List<UnMasterListBean> masterList;//已掌握的
    private List<UnMasterListBean> weakList;//薄弱

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public int getTotalKnowPointCount() {
        return totalKnowPointCount;
    }

    public void setTotalKnowPointCount(int totalKnowPointCount) {
        this.totalKnowPointCount = totalKnowPointCount;
    }

    public String getMasteredPecent() {
        return masteredPecent;
    }

    public void setMasteredPecent(String masteredPecent) {
        this.masteredPecent = masteredPecent;
    }

    public String getUnMasteredPercent() {
        return unMasteredPercent;
    }

    public void setUnMasteredPercent(String unMasteredPercent) {
        this.unMasteredPercent = unMasteredPercent;
    }

    public String getWeakPecent() {
        return weakPecent;
    }

    public void setWeakPecent(String weakPecent) {
        this.weakPecent = weakPecent;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public int getPreScore() {
        return preScore;
    }

    public void setPreScore(int preScore) {
        this.preScore = preScore;
    }

    public List<UnMasterListBean> getUnMasterList() {
        return unMasterList;
    }

    public void setUnMasterList(List<UnMasterListBean> unMasterList) {
        this.unMasterList = unMasterList;
    }

    public List<UnMasterListBean> getMasterList() {
        return masterList;
    }

    public void setMasterList(List<UnMasterListBean> masterList) {
        this.masterList = masterList;
    }

    public List<UnMasterListBean> getWeakList() {
        return weakList;
    }

    public void setWeakList(List<UnMasterListBean> weakList) {
        this.weakList = weakList;
    }

    /**
     * 未掌握  章节未集合
     */
    public static class UnMasterListBean {
        /**
         * The chapter id is an int while the knowledge-point ids below are strings, so keep the
         * two types apart when matching them.
         */
        private int id;//章节id
        private String title;//章节标题
        private List<KnowPointListBean> knowPointList;//章节知识点集合

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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
        //知识点集合
        public static class KnowPointListBean {
            private String id;//知识点id
            private String title;//知识点标题
            /**
             * A primitive int, so a point whose unit was never set reads as unit 0.
             */
            private int unitId;

            public int getUnitId() {
                return unitId;
            }

            public void setUnitId(int unitId) {
                this.unitId = unitId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
