/*
 * Carries a result made of an error code and message, a type string, a string flag and a list of
 * entries, each entry holding strings plus an optional push object and an optional page object.
 * Every class here implements Serializable, so a whole result can be written out and read back in
 * one piece, including its list and each nested bean. The two convenience setters on an entry
 * build a fresh nested object from plain strings, so callers can fill push or page data without
 * creating the nested beans themselves.
 */
package com.prisavan.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes a default one from the class structure;
 * adding, removing or renaming a field makes instances serialized before the change fail to
 * deserialize with InvalidClassException.
 */
public class ADMData implements Serializable {
    /**
     * The error code and its message are both kept as strings, so checks against a code must be
     * string comparisons, and either one is null when never set.
     */
    private String errcode;
    private String errmsg;
    private String adType;
    /**
     * Holds the entries in the order given and stays null until set, so callers must check it
     * before iterating. Its element type must stay Serializable, or serializing a result with a
     * non-empty list fails.
     */
    private List<ListBean> list;
    /**
     * 是否展示试听入口
     */
    private String isShowTryLogin;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getIsShowTryLogin() {
        return isShowTryLogin;
    }

    public void setIsShowTryLogin(String isShowTryLogin) {
        this.isShowTryLogin = isShowTryLogin;
    }

    /**
     * One entry of the list: plain string fields plus two optional nested objects, push and
     * appPage, each null until set through its object setter or its string-building overload.
     */
    public static class ListBean implements Serializable {
        private String img;
        private String urlType;
        private String link;
        private String title;
        private String courseid;
        private String id;
        private String position;
        private String imgUrl;
        private PushBean push;
        private AppPageBean appPage;

        /**
         * Prints every field in a brace-wrapped key=value form with string fields quoted and unset
         * ones printed as null. appPage comes right after link, not in declaration order. push and
         * appPage are inlined through their own toString, which for AppPageBean is Object's
         * default class-name-and-hash form because it has no override.
         */
        @Override
        public String toString() {
            return "{" +
                    "img='" + img + '\'' +
                    ", urlType='" + urlType + '\'' +
                    ", link='" + link + '\'' +
                    ", appPage=" + appPage +
                    ", title='" + title + '\'' +
                    ", courseid='" + courseid + '\'' +
                    ", id='" + id + '\'' +
                    ", position='" + position + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", push=" + push +
                    '}';
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrlType() {
            return urlType;
        }

        public void setUrlType(String urlType) {
            this.urlType = urlType;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public AppPageBean getAppPage() {
            return appPage;
        }

        public void setAppPage(AppPageBean appPage) {
            this.appPage = appPage;
        }

        /**
         * Replaces appPage with a new AppPageBean built from the two strings; any earlier page
         * object is dropped, and code still holding the old reference will not see the new values.
         */
        public void setAppPage(String adType, String module) {
            this.appPage = new AppPageBean();
            appPage.setAdType(adType);
            appPage.setModule(module);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Uses TextUtils.isEmpty, so it is true when courseid is null or has length zero; a string
         * of spaces counts as non-empty, so " " returns false.
         */
        public boolean isEmptyCourseid() {
            return TextUtils.isEmpty(courseid);
        }

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public PushBean getPush() {
            return push;
        }

        public void setPush(PushBean push) {
            this.push = push;
        }

        /**
         * Builds a new PushBean and copies all seventeen strings into it one by one, in the same
         * order as the PushBean fields. Every parameter is a String, so swapping two arguments at
         * a call site compiles without warning and stores values in the wrong fields; any earlier
         * push object is replaced, not merged.
         */
        public void setPush(String SpecifiedPageTitle, String isUrl, String SpecifiedPageId, String anyPage, String type, String title, String body, String jumpUrl, String taskId, String chapter, String videoId, String knot,
                            String moduleId, String courseId, String categoryId,String smallProgramAppId,String commodityId) {
            this.push = new PushBean();
            push.setSpecifiedPageTitle(SpecifiedPageTitle);
            push.setIsUrl(isUrl);
            push.setSpecifiedPageId(SpecifiedPageId);
            push.setAnyPage(anyPage);
            push.setType(type);
            push.setTitle(title);
            push.setBody(body);
            push.setJumpUrl(jumpUrl);
            push.setTaskId(taskId);
            push.setChapter(chapter);
            push.setVideoId(videoId);
            push.setKnot(knot);
            push.setModuleId(moduleId);
            push.setCourseId(courseId);
            push.setCategoryId(categoryId);
            push.setSmallProgramAppId(smallProgramAppId);
            push.setCommodityId(commodityId);
        }

        /**
         * Flat holder of seventeen string fields, each with one getter and one setter. Nothing is
         * validated or converted, so ids and flags such as isUrl stay as text.
         */
        public static class PushBean implements Serializable {
            private String SpecifiedPageTitle;
            private String isUrl;
            private String SpecifiedPageId;
            private String anyPage;

            private String type;
            private String title;
            private String body;
            private String jumpUrl;
            private String taskId;
            private String chapter;
            private String videoId;
            private String knot;
            private String moduleId;
            private String courseId;
            private String categoryId;

            private String smallProgramAppId;
            private String commodityId;


            @Override
            public String toString() {
                // Lists all seventeen fields in declaration order, each one quoted, and prints
                // null for unset values.
                return "{" +
                        "SpecifiedPageTitle='" + SpecifiedPageTitle + '\'' +
                        ", isUrl='" + isUrl + '\'' +
                        ", SpecifiedPageId='" + SpecifiedPageId + '\'' +
                        ", anyPage='" + anyPage  +'\''+
                        ", type='" + type + '\'' +
                        ", title='" + title + '\'' +
                        ", body='" + body + '\'' +
                        ", jumpUrl='" + jumpUrl + '\'' +
                        ", taskId='" + taskId + '\'' +
                        ", chapter='" + chapter + '\'' +
                        ", videoId='" + videoId + '\'' +
                        ", knot='" + knot + '\'' +
                        ", moduleId='" + moduleId + '\'' +
                        ", courseId='" + courseId + '\'' +
                        ", categoryId='" + categoryId + '\'' +
                        ", smallProgramAppId='" + smallProgramAppId + '\'' +
                        ", commodityId='" + commodityId + '\'' +
                        '}';
            }

            public String getSmallProgramAppId() {
                return smallProgramAppId;
            }

            public void setSmallProgramAppId(String smallProgramAppId) {
                this.smallProgramAppId = smallProgramAppId;
            }

            public String getSpecifiedPageTitle() {
                return SpecifiedPageTitle;
            }

            /**
             * The parameter starts with a lowercase letter while the field starts with an
             * uppercase one, so this unqualified assignment writes the field; giving the parameter
             * the field's exact name would turn it into a self-assignment that leaves the field
             * null.
             */
            public void setSpecifiedPageTitle(String specifiedPageTitle) {
                SpecifiedPageTitle = specifiedPageTitle;
            }

            public String getIsUrl() {
                return isUrl;
            }

            public void setIsUrl(String isUrl) {
                this.isUrl = isUrl;
            }

            public String getSpecifiedPageId() {
                return SpecifiedPageId;
            }

            /**
             * The same case difference as in setSpecifiedPageTitle keeps this bare assignment
             * pointing at the field.
             */
            public void setSpecifiedPageId(String specifiedPageId) {
                SpecifiedPageId = specifiedPageId;
            }

            public String getAnyPage() {
                return anyPage;
            }

            public void setAnyPage(String anyPage) {
                this.anyPage = anyPage;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getBody() {
                return body;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public void setJumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
            }

            public String getTaskId() {
                return taskId;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public String getChapter() {
                return chapter;
            }

            public void setChapter(String chapter) {
                this.chapter = chapter;
            }

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getKnot() {
                return knot;
            }

            public void setKnot(String knot) {
                this.knot = knot;
            }

            public String getModuleId() {
                return moduleId;
            }

            public void setModuleId(String moduleId) {
                this.moduleId = moduleId;
            }

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getCommodityId() {
                return commodityId;
            }

            public void setCommodityId(String commodityId) {
                this.commodityId = commodityId;
            }
        }

        /**
         * Two-string holder filled either through its own setters or by the two-argument
         * setAppPage on ListBean, which sets both fields at once.
         */
        public static class AppPageBean implements Serializable {
            private String adType;
            private String module;

            public String getAdType() {
                return adType;
            }

            public void setAdType(String adType) {
                this.adType = adType;
            }

            public String getModule() {
                return module;
            }

            public void setModule(String module) {
                this.module = module;
            }
        }
    }
}
