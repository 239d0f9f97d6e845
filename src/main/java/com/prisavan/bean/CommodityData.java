/*
 * Describes one course product: its price, cover, validity and detail page, plus nested lists of
 * bundled courses, class-type groups, content modules and teachers. Every level is Serializable,
 * so the whole product tree can be serialized as one object. Most top-level fields have setters as
 * well as getters, so callers can build or adjust a product locally. categoryname, banxing,
 * wap_coursedetail, the class-type group list and teachers are read-only here.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 课程商品
 */
public class CommodityData implements Serializable {
    private String id;
    private String courseid;
    private String coursename;
    private String categoryname;
    private String banxing;
    private String title;
    private String cover;
    /**
     * Price and cost price are strings, not numbers, so any arithmetic or comparison must first
     * parse them and handle null or non-numeric text.
     */
    private String price;
    private String costprice;
    private String validity; // 有效期
    private String wap_coursedetail; // 图文详情
    /**
     * courseList, list, moduleList and teachers stay null until they are set or deserialized, so
     * code that iterates them must check for null first.
     */
    private List<CourseListBean> courseList;
    private List<ListBean> list;
    private List<ModuleListBean> moduleList;
    private List<TeacherBean> teachers;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public String getBanxing() {
        return banxing;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getWap_coursedetail() {
        return wap_coursedetail;
    }

    /**
     * Stores the list reference as given, with no copy, so the caller's later changes to that list
     * show through here.
     */
    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    public void setModuleList(List<ModuleListBean> moduleList) {
        this.moduleList = moduleList;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<ModuleListBean> getModuleList() {
        return moduleList;
    }

    public List<TeacherBean> getTeachers() {
        return teachers;
    }

    /**
     * One course inside the product: courseid can be set but not read through this class, while
     * coursename has both accessors.
     */
    public static class CourseListBean implements Serializable {
        private String courseid;
        private String coursename;

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getCoursename() {
            return coursename;
        }

        public void setCoursename(String coursename) {
            this.coursename = coursename;
        }
    }

    /**
     * A named group of class-type options; banxinglist holds the choices, each with its own id,
     * title, price and cover.
     */
    public static class ListBean implements Serializable {
        private String title;
        private List<BanxinglistBean> banxinglist;

        public String getTitle() {
            return title;
        }

        public List<BanxinglistBean> getBanxinglist() {
            return banxinglist;
        }

        /**
         * 班型
         */
        public static class BanxinglistBean implements Serializable {
            /**
             * This option's own id, separate from the enclosing product's id.
             */
            private String id;
            private String title;
            private String price;
            private String cover;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getCover() {
                return cover;
            }
        }
    }

    /**
     * One content module of the product. key is mutable view state rather than product data:
     * setKey changes this same object, so every holder of the reference sees the new expanded
     * state.
     */
    public static class ModuleListBean implements Serializable {
        private String module;
        private String title;
        private String type; // 课程 / 试题
        private boolean key; // 是否已展开

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isKey() {
            return key;
        }

        public void setKey(boolean key) {
            this.key = key;
        }
    }

    /**
     * A teacher attached to the product: id, name, icon, detail text, mainspeak and avgXing, all
     * strings with both accessors.
     */
    public static class TeacherBean implements Serializable {
        private String teacherid;
        private String teacherName;
        private String teacherIcon;
        private String teacherDetail;
        private String mainspeak;
        /**
         * avgXing is kept as a string, so any numeric use needs parsing first.
         */
        private String avgXing;

        public String getTeacherid() {
            return teacherid;
        }

        public void setTeacherid(String teacherid) {
            this.teacherid = teacherid;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherIcon() {
            return teacherIcon;
        }

        public void setTeacherIcon(String teacherIcon) {
            this.teacherIcon = teacherIcon;
        }

        public String getTeacherDetail() {
            return teacherDetail;
        }

        public void setTeacherDetail(String teacherDetail) {
            this.teacherDetail = teacherDetail;
        }

        public String getMainspeak() {
            return mainspeak;
        }

        public void setMainspeak(String mainspeak) {
            this.mainspeak = mainspeak;
        }

        public String getAvgXing() {
            return avgXing;
        }

        public void setAvgXing(String avgXing) {
            this.avgXing = avgXing;
        }
    }
}
