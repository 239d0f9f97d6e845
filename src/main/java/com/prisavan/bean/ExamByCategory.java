/*
 * Groups exams under a category title; each ExamListBean carries an id and a title, and examList
 * stays null until filled.
 */
package com.prisavan.bean;

import java.util.List;

/**
 * 考试分类及其下的考试
 */
public class ExamByCategory {
    private String title;
    private List<ExamListBean> examList;

    public String getTitle() {
        return title;
    }

    public List<ExamListBean> getExamList() {
        return examList;
    }

    public static class ExamListBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
