/*
 * Lists the exam categories a user has bought, each with its id, title and the ids of its courses.
 * Only the nested beans implement Serializable, so they can be serialized on their own while the
 * outer wrapper cannot.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已购买的考试分类
 */
public class BuyedCategory {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String categoryId;
        private String title;
        private List<CourseListBean> courseList;

        public String getCategoryId() {
            return categoryId;
        }

        public String getTitle() {
            return title;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public static class CourseListBean implements Serializable {
            private String courseId;

            public String getCourseId() {
                return courseId;
            }
        }
    }
}
