/*
 * Serializable home-screen course selection holding the exam title, category, course list and
 * bottom tab bar. Several getters do more than return their field: they first consult global state
 * in App and MainActivity. When App.pendingCount equals 5, or when MainActivity.isBkClassroom() is
 * true (for the category and course ids), they return values from App.getInstance().buyedCourse or
 * currentCourse instead. The stored fields serve only as the fallback, so setting a field does not
 * guarantee that its getter returns it.
 */
package com.prisavan.bean;

import android.text.TextUtils;

import com.prisavan.App;
import com.prisavan.activities.MainActivity;

import java.io.Serializable;
import java.util.List;

import util.EmptyChecker;

/**
 * 首页课程列表.切换科目
 */
public class HomeSelectCourse implements Serializable {

    private String examTitle;
    private int categoryId;
    private int isShowUnit;//练习-是否显示章节节点

    private List<CourseListBean> courseList;

    private List<MainBarList> appTabbarList;//底部tab切换

    /**
     * Defaults to 0 until set, which matches neither of the listed template values.
     */
    private int templateId = 0;//模板类型 1:默认，2：支持底部tab切换，根据 moduletype 切换模块

    public boolean isEmptyBarList() {
        return EmptyChecker.isEmpty(appTabbarList);
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public String getExamTitle() {
        // Only the pendingCount branch redirects here; isBkClassroom() does not affect the title.
        if (App.pendingCount == 5 && App.getInstance().buyedCourse != null) {
            return App.getInstance().buyedCourse.getTitle();
        }
        return examTitle;
    }

    public List<MainBarList> getAppTabbarList() {
        return appTabbarList;
    }

    public void setAppTabbarList(List<MainBarList> appTabbarList) {
        this.appTabbarList = appTabbarList;
    }

    public void setExamTitle(String examTitle) {
        this.examTitle = examTitle;
    }

    public int getCategoryId() {
        // This check runs before isBkClassroom(), so when pendingCount is 5 the classroom branch
        // is never reached. A bought category id of "12" returns 12. A value of "x" makes
        // Integer.valueOf throw, and the stored categoryId is returned instead; the same happens
        // when the bought course or its id is missing.
        if (App.pendingCount == 5) {
            if (App.getInstance().buyedCourse != null && !TextUtils.isEmpty(App.getInstance().buyedCourse.getCategoryId())) {
                try {
                    return Integer.valueOf(App.getInstance().buyedCourse.getCategoryId());
                } catch (Exception e) {
                    e.printStackTrace();
                    return categoryId;
                }
            } else {
                return categoryId;
            }
        }
        if (MainActivity.isBkClassroom()
                && App.getInstance().buyedCourse != null
                && !TextUtils.isEmpty(App.getInstance().buyedCourse.getCategoryId())) {
            try {
                return Integer.parseInt(App.getInstance().buyedCourse.getCategoryId());
            } catch (Exception e) {
                e.printStackTrace();
                return categoryId;
            }
        } else {
            return categoryId;
        }
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    public int getIsShowUnit() {
        return isShowUnit;
    }

    public void setIsShowUnit(int isShowUnit) {
        this.isShowUnit = isShowUnit;
    }

    public String getCourseIds() {
        StringBuffer stringBuffer = new StringBuffer();
        // Ids come from the bought course's list when isBkClassroom() holds and that list is
        // non-empty; otherwise they come from this object's courseList. Each id is followed by a
        // comma.
        if (MainActivity.isBkClassroom()
                && App.getInstance().buyedCourse != null
                && App.getInstance().buyedCourse.getCourseList() != null
                && App.getInstance().buyedCourse.getCourseList().size() > 0) {
            for (BuyedCategory.ListBean.CourseListBean courseListBean : App.getInstance().buyedCourse.getCourseList()) {
                stringBuffer.append(courseListBean.getCourseId()).append(",");
            }
        } else {
            for (HomeSelectCourse.CourseListBean courseListBean : courseList) {
                stringBuffer.append(courseListBean.getId()).append(",");
            }
        }
        // Drops the trailing comma: ids "3" and "7" build "3,7," and the method returns "3,7".
        // With no ids the buffer stays empty and an empty string is returned.
        if (stringBuffer.length() > 0) {
            stringBuffer.replace(stringBuffer.length() - 1, stringBuffer.length(), "");
        }
        return stringBuffer.toString();
    }

    public static class CourseListBean implements Serializable {
        /**
         * Starts as an empty string rather than null, so reading it needs no null check unless a
         * caller sets null.
         */
        private String isSelect = "";
        private String id;
        private String title;
        private String shortTitle;

        public String getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(String isSelect) {
            this.isSelect = isSelect;
        }

        /**
         * The flagged overloads getShortTitle(boolean) and getTitle(boolean) ignore the flag and
         * return the stored field; getTitle(boolean) also turns null into an empty string.
         */
        public String getShortTitle(boolean flag) {
            return shortTitle;
        }

        public String getShortTitle() {
            // When pendingCount is 5 and a current course exists, the value comes from that
            // course's flagged overload instead of from this object.
            if (App.pendingCount == 5) {
                if (App.getInstance().currentCourse != null) {
                    return App.getInstance().currentCourse.getShortTitle(true);
                }
            }
            return shortTitle;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public String getTitle() {
            if (App.pendingCount == 5) {
                if (App.getInstance().currentCourse != null) {
                    return App.getInstance().currentCourse.getTitle(true);
                }
            }
            return title;
        }

        public String getTitle(boolean flag) {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            if (App.pendingCount == 5) {
                if (App.getInstance().currentCourse != null) {
                    return App.getInstance().currentCourse.getId(true);
                }
            }
            return id;
        }

        public String getId(boolean flag) {
            // true returns the stored id directly. false behaves like getId() and may redirect to
            // the current course.
            return flag ? id : getId();
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
