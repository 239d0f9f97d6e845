/*
 * Wraps the list of practice records; each record names its type and module and carries a unit id
 * and a paper id, all read-only strings. recordList is null until filled.
 */
package com.prisavan.bean;

import java.util.List;

/**
 * 做题记录
 */
public class QuestionBankStudyHistoryData {
    private List<RecordListBean> recordList;

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public static class RecordListBean {
        private String type;
        private String moduleName;
        private String unitId;
        private String paperid;

        public String getType() {
            return type;
        }

        public String getModuleName() {
            return moduleName;
        }

        public String getUnitId() {
            return unitId;
        }

        public String getPaperid() {
            return paperid;
        }
    }
}
