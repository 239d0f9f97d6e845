/*
 * Holds a list of free trial courses, each with a cover, term id, watch count, title and grade,
 * all kept as strings exactly as set.
 */
package com.prisavan.bean;

import java.util.List;

/**
 * 免费视频集合
 */
public class FreeVideoList {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String cover;
        private String termid;
        /**
         * The watch count is a string, so sorting or adding counts needs parsing first, and a
         * missing value stays null rather than 0.
         */
        private String watchedTimes;
        private String title;//试听课程名称
        private String grad;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTermid() {
            return termid;
        }

        public void setTermid(String termid) {
            this.termid = termid;
        }

        public String getWatchedTimes() {
            return watchedTimes;
        }

        public void setWatchedTimes(String watchedTimes) {
            this.watchedTimes = watchedTimes;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGrad() {
            return grad;
        }

        public void setGrad(String grad) {
            this.grad = grad;
        }
    }
}
