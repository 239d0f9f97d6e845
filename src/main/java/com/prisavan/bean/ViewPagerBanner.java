/*
 * Holds one banner entry as plain strings, plus two optional nested beans: a PushBean describing a
 * push target and an AppPageBean holding an ad type and a module. The image getters find a usable
 * address by falling back across three image fields and store what they find, so reading can
 * change the object's state. The string-argument overloads of setAppPage and setPush build a fresh
 * nested bean and replace any earlier one. The outer class and both nested classes implement
 * Serializable, so a banner and its nested beans can go through Java serialization together.
 */
package com.prisavan.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * viewPager Banner页签
 */
public class ViewPagerBanner implements Serializable{
    private String title;
    /**
     * The only field isEmptyLink inspects, so set it before relying on that check.
     */
    private String link; //跳转地址
    private String id;//跳转到指定界面的id
    private String position; //界面位置
    private String scrollContent;//滚动的内容
    private String courseid; //跳转到指定界面的课程id
    private String imgLink; //图片链接
    private String img;
    private String imgUrl;
    private String urlType;//跳转链接类型
    /**
     * Stays null until a setPush overload runs, and getPush then returns null.
     */
    private PushBean push; //推送的时候使用
    private AppPageBean appPage;//进入app页面

    /**
     * TextUtils.isEmpty is true for both null and "", so one call covers a missing link and a
     * blank one.
     */
    public boolean isEmptyLink(){
        return TextUtils.isEmpty(link);
    }


    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getScrollContent() {
        return scrollContent;
    }

    public void setScrollContent(String scrollContent) {
        this.scrollContent = scrollContent;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    /**
     * Falls back imgLink, then img, then imgUrl, and writes the result into imgLink so later calls
     * skip the search. For example, with only imgUrl "u" set, img is empty as well, so "u" is
     * copied into imgLink and returned. If all three are empty, the current value of imgUrl (null
     * or "") is returned.
     */
    public String getImgLink() {
        if (TextUtils.isEmpty(imgLink)) {
            this.imgLink = img;
        }
        if (TextUtils.isEmpty(imgLink)) {
            this.imgLink = imgUrl;
        }
        return imgLink;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Never returns null: an empty or null id comes back as "". Unlike the image getters, the
     * field itself is left unchanged.
     */
    public String getId() {
        if (TextUtils.isEmpty(id))
            return "";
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

    public AppPageBean getAppPage() {
        return appPage;
    }

    public void setAppPage(AppPageBean appPage) {
        this.appPage = appPage;
    }

    /**
     * Always replaces appPage with a new bean, so an AppPageBean passed in earlier is dropped
     * rather than edited.
     */
    public void setAppPage(String ad_type, String module) {
        this.appPage = new AppPageBean();
        appPage.setAdType(ad_type);
        appPage.setModule(module);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    /**
     * Falls back in a different order from getImgLink: imgUrl, then img, then imgLink. With img
     * "a" and imgLink "b" set, this returns "a" while getImgLink returns "b". The chosen value is
     * cached in imgUrl.
     */
    public String getImgUrl() {
        if (TextUtils.isEmpty(imgUrl)) {
            this.imgUrl = img;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            this.imgUrl = imgLink;
        }
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public PushBean getPush() {
        return push;
    }

    /**
     * All 17 parameters are Strings and are copied by position, so swapping two arguments compiles
     * without error and stores values in the wrong PushBean fields.
     */
    public void setPush(String SpecifiedPageTitle, String isUrl, String SpecifiedPageId, String anyPage,
                        String type,
                        String title,
                        String body,
                        String jumpUrl,
                        String taskId,
                        String chapter,
                        String videoId,
                        String knot,
                        String moduleId,
                        String courseId,
                        String categoryId,
                        String smallProgramAppId,
                        String commodityId
    ) {
        // A fresh bean is created on every call, so a field left as a null argument ends up null
        // rather than keeping an earlier value.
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
     * Stores the given reference itself, so later edits to that PushBean show through getPush.
     */
    public void setPush(PushBean push) {
        this.push = push;
    }

    /**
     * Holds the adType and module pair that the two-string setAppPage fills in.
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

    /**
     * Every field is a String, including the isUrl flag, so callers test it by comparing text
     * rather than as a boolean.
     */
    public static class PushBean implements Serializable {
        private String SpecifiedPageTitle;//指定跳转界面
        private String isUrl;  //是否有推送的url
        private String SpecifiedPageId; //跳转到指定界面的id
        private String anyPage; //跳转任意页面
        //跳转的模块页面类型/替换类型
        private String type;
        private String title;  //跳转目标网页标题
        private String body; //跳转目标网页内容
        private String jumpUrl; //跳转目标网页链接
        private String taskId; //文章id
        private String chapter; //章节名称
        private String videoId; //视频id
        private String knot; //知识点
        private String moduleId; //模块id
        private String courseId; //课程id
        private String categoryId; //题库id
        private String smallProgramAppId;//小程序AppID
        private String commodityId;//商品ID

        @Override
        public String toString() {
            // Lists every field in declaration order inside quotes; a null field prints as 'null',
            // for example type='null'.
            return "{" +
                    "SpecifiedPageTitle='" + SpecifiedPageTitle + '\'' +
                    ", isUrl='" + isUrl + '\'' +
                    ", SpecifiedPageId='" + SpecifiedPageId + '\'' +
                    ", anyPage='" + anyPage + '\'' +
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
         * The field name starts with a capital letter and the parameter does not, so the
         * assignment needs no this prefix.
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

        public void setSpecifiedPageId(String specifiedPageId) {
            // Same capitalised-field pattern as setSpecifiedPageTitle.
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


}
