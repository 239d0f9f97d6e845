/*
 * Read-only holder for one exam's wrong-answer summary: a title, a tip and a list of entries that
 * each pair a title with a count.
 */
package com.prisavan.bean;

import java.util.List;

/**
 * 我的错题
 */
public class WrongTopics {
    private String examTitle;
    private String tip;
    private List<ListBean> list;

    public String getExamTitle() {
        return examTitle;
    }

    public String getTip() {
        return tip;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        /**
         * Count is kept as a String, so callers must parse it before any arithmetic.
         */
        private String count;

        public String getTitle() {
            return title;
        }

        public String getCount() {
            return count;
        }
    }
}
