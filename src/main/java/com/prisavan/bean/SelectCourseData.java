/*
 * Wraps a list of course products, each with an id, title and price kept as strings; list stays
 * null until filled.
 */
package com.prisavan.bean;

import java.util.List;

/**
 * 课程商品列表
 */
public class SelectCourseData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String price;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }
    }
}
