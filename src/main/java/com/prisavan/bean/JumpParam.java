/*
 * Describes one navigation target and builds it from an ad list item, a banner item or a JSON push
 * payload. Each of the two item constructors tests urlType in a fixed order (external link, in-app
 * page module, mini program, push) and fills only the fields that branch needs. The push branch
 * passes the payload to setGtPush, which parses it and then turns pageIds 1 to 7 into pageId 1
 * plus a fixed moduleId. Several getters store a default in their field on first read, so a read
 * can change later empty checks and the toString output. Course and mini-program defaults read
 * shared state on App, and adType 10086 writes App.selectedSubject.
 */
package com.prisavan.bean;

import android.text.TextUtils;

import com.prisavan.App;

import java.io.Serializable;

import org.json.JSONObject;

import util.FileLogger;

/**
 * Implements Serializable, so every field, including any default a getter has already stored, is
 * part of the serialized form.
 */
public class JumpParam implements Serializable {

    //跳转页面Id
    private String pageId;


    private String link;
    /**
     * Read through getUseBrowser, which stores and returns "0" when this is null or empty.
     */
    private String useBrowser;//判断跳转外链的方式 0：h5跳转  1：浏览器跳转
    private String noticeId;//通知id
    private String commodityId;//商品id
    private String moduleId;//模块id 模块类跳转id
    private String videoId;//视频 id
    private String courseId;//课程id
    private String grade;
    private String categoryId;//分类id
    private String channelNumber;//频道号
    /**
     * Read through getMinProgramPath, which replaces an empty value with the mini program's index
     * page path.
     */
    private String minProgramPath;//不为空 为跳转微信小程序页面


    //页面标题
    private String title;

    //其他页面跳转自定义名称
    private String anyPage;

    //推送透传内容
    private String transmissionContent;
    /**
     * These two start as empty strings rather than null, and only setGtPush or their setters
     * change them.
     */
    private String taskId = "";
    private String smallProgramAppId = "";

    public JumpParam() {

    }

    public JumpParam(String pageId) {
        this.pageId = pageId;
    }


    /**
     * Only the first matching branch runs, so an item with urlType "1" never gets a pageId and its
     * later getPageId gives "-1".
     */
    public JumpParam(ADMData.ListBean listBean) {
        if ("1".equals(listBean.getUrlType())) {//外链
            setLink(listBean.getLink());
        } else if ("2".equals(listBean.getUrlType()) && listBean.getAppPage() != null) {//跳转页面模块
            setCourseId(listBean.getCourseid());
            setTitle(listBean.getTitle());
            // adType must not be null, because a switch on a null string throws
            // NullPointerException; an unlisted adType sets no pageId, leaving only courseId and
            // title.
            switch (listBean.getAppPage().getAdType()) {
                case "1":
                    setPageId("1");
                    setModuleId(listBean.getAppPage().getModule());
                    break;
                case "2":
                    setPageId("18");
                    setCategoryId(listBean.getAppPage().getModule());
                    break;
                case "3":
                    setPageId("19");
                    setCommodityId(listBean.getAppPage().getModule());
                    break;
                case "4":
                    setPageId("8");
                    break;
                case "10086":
                    // Writes the shared App.selectedSubject before the page opens; a null or
                    // non-numeric courseid throws NumberFormatException, which is printed, leaving
                    // the subject unchanged while pageId is still set to "9".
                    try {
                        App.selectedSubject = Integer.parseInt(listBean.getCourseid());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setPageId("9");
                    break;
                case "10087":
                    setPageId("15");
                    break;
                case "10088":
                    setPageId("10");
                    setCommodityId(listBean.getAppPage().getModule());
                    break;
                case "10089":
                    setPageId("11");
                    setNoticeId(listBean.getAppPage().getModule());
                    break;
                case "10010":
                    setPageId("17");
                    setCommodityId(listBean.getAppPage().getModule());
                    break;
            }
        } else if ("3".equals(listBean.getUrlType()) && !TextUtils.isEmpty(listBean.getLink())) {//小程序，必须有link
            setPageId("16");
            setMinProgramPath(listBean.getLink());

        } else if (listBean.getPush() != null) {//推送信息
            FileLogger.debug("JumpParam", "==============" + listBean.getPush().toString());

            setGtPush(listBean.getPush().toString());
        }
    }

    /**
     * Same mapping as the ListBean constructor, reading appPage once into a local and testing the
     * link through isEmptyLink.
     */
    public JumpParam(ViewPagerBanner mBannerBean) {

        if ("1".equals(mBannerBean.getUrlType())) {//外链
            setLink(mBannerBean.getLink());
        } else if ("2".equals(mBannerBean.getUrlType()) && mBannerBean.getAppPage() != null) {//跳转页面模块
            setCourseId(mBannerBean.getCourseid());
            setTitle(mBannerBean.getTitle());
            ViewPagerBanner.AppPageBean appPage = mBannerBean.getAppPage();
            switch (appPage.getAdType()) {
                case "1":
                    setPageId("1");
                    setModuleId(appPage.getModule());
                    break;
                case "2":
                    setPageId("18");
                    setCategoryId(appPage.getModule());
                    break;
                case "3":
                    setPageId("19");
                    setCommodityId(appPage.getModule());
                    break;
                case "4":
                    setPageId("8");
                    break;
                case "10086":
                    try {
                        App.selectedSubject = Integer.parseInt(mBannerBean.getCourseid());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setPageId("9");
                    break;
                case "10087":
                    setPageId("15");
                    break;
                case "10088":
                    setPageId("10");
                    setCommodityId(appPage.getModule());
                    break;
                case "10089":
                    setPageId("11");
                    setNoticeId(appPage.getModule());
                    break;
                case "10010":
                    setPageId("17");
                    setCommodityId(appPage.getModule());
                    break;
            }
        } else if ("3".equals(mBannerBean.getUrlType()) && !mBannerBean.isEmptyLink()) {//小程序，必须有link
            setPageId("16");
            setMinProgramPath(mBannerBean.getLink());
        } else if (mBannerBean.getPush() != null) {//推送信息
            FileLogger.debug("JumpParam", "==============" + mBannerBean.getPush().toString());

            setGtPush(mBannerBean.getPush().toString());
        }
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSmallProgramAppId() {
        return smallProgramAppId;
    }

    public void setSmallProgramAppId(String smallProgramAppId) {
        this.smallProgramAppId = smallProgramAppId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTransmissionContent() {
        return transmissionContent;
    }

    public void setTransmissionContent(String transmissionContent) {
        this.transmissionContent = transmissionContent;
    }

    public boolean isEmptyLink() {
        return TextUtils.isEmpty(link);
    }

    public String getUseBrowser() {
        // Assigns and returns in one step, so after the first read useBrowser is never empty.
        if (TextUtils.isEmpty(useBrowser)) {
            return useBrowser = "0";
        }
        return useBrowser;
    }

    /**
     * True for any value other than "0"; an empty or null value counts as "0", so it gives false,
     * while "1" or any other string gives true.
     */
    public boolean isUserBrowSer() {
        return !TextUtils.equals(getUseBrowser(), "0");
    }

    public void setUseBrowser(String useBrowser) {
        this.useBrowser = useBrowser;
    }

    public String getMinProgramPath() {
        // The default is built and stored once; later changes to App's home course do not affect
        // an instance that has already been read.
        if (TextUtils.isEmpty(minProgramPath)) {
            //当前科目的分类编码，给小程序首页传值用
            String app_user_default_subject_categoryId = null;
            // With no home course the path is just the index page; otherwise the category id is
            // appended as a query parameter, e.g. 42 gives "pages/index/index?categoryId=42".
            if (App.getInstance().homeCourses != null) {
                app_user_default_subject_categoryId = String.valueOf(App.getInstance().homeCourses.getCategoryId());
            }
            if (TextUtils.isEmpty(app_user_default_subject_categoryId)) {
                minProgramPath = "pages/index/index";
            } else {
                minProgramPath = "pages/index/index?categoryId=" + app_user_default_subject_categoryId;
            }
        }
        return minProgramPath;
    }

    public void setMinProgramPath(String minProgramPath) {
        this.minProgramPath = minProgramPath;
    }

    public String getPageId() {
        // Stores "-1" into the field, so once this getter runs, isEmptyPageId returns false even
        // though no page was chosen.
        if (isEmptyPageId()) {
            return pageId = "-1";
        }
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCourseId() {
        // Falls back to App's first course id and keeps it; if there is no first course an empty
        // value is returned as is.
        if (TextUtils.isEmpty(courseId) && null != App.getInstance().firstCourse) {
            courseId = App.getInstance().firstCourse.getId();
        }
        return courseId;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {

        // Also calls getPageId, which stores "-1" when pageId is empty; the lookup then yields "",
        // so the title stays empty and is looked up again on each read.
        if (TextUtils.isEmpty(title)) {
            title = getTitleById(getPageId());
        }

        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAnyPage() {
        return anyPage;
    }

    public void setAnyPage(String anyPage) {
        this.anyPage = anyPage;
    }

    /**
     * Always stores the raw payload first, then fills fields from its JSON keys; optString gives
     * "" for missing keys, so fields set here hold empty strings rather than null.
     */
    public JumpParam setGtPush(String transmissionContent) {
        this.transmissionContent = transmissionContent;
        if (!TextUtils.isEmpty(transmissionContent)) {//透传内容不为空
            try {
                JSONObject jsonObject = new JSONObject(transmissionContent);
                // A missing or "-2" isUrl returns a separate empty instance, leaving this one with
                // only transmissionContent and skipping the remapping below; the constructors
                // ignore the return value.
                if (TextUtils.isEmpty(jsonObject.optString("isUrl")) || "-2".equals(jsonObject.optString("isUrl"))) {
                    return new JumpParam();
                }
                if ("3".equals(jsonObject.optString("isUrl"))) {
                    setPageId("16");
                    setMinProgramPath(jsonObject.optString("jumpUrl"));
                    setSmallProgramAppId(jsonObject.optString("smallProgramAppId"));
                } else if ("1".equals(jsonObject.optString("isUrl"))) {//外链
                    setLink(jsonObject.optString("jumpUrl"));
                } else {//页面
                    // For a page push, type "5" gives pageId "14", type "3" or "4" gives "13", and
                    // any other type takes SpecifiedPageId from the payload.
                    String type = jsonObject.optString("type");
                    if ("5".equals(type)) {
                        setPageId("14");
                    } else if ("4".equals(type) || "3".equals(type)) {
                        setPageId("13");
                    } else {
                        setPageId(jsonObject.optString("SpecifiedPageId"));
                    }
                }
                // These run for the mini-program, link and page cases alike, so a moduleId from
                // the payload can be replaced by the remapping below.
                setTaskId(jsonObject.optString("taskId"));
                setTitle(jsonObject.optString("SpecifiedPageTitle"));
                setCommodityId(jsonObject.optString("commodityId"));
                setModuleId(jsonObject.optString("moduleId"));
                setVideoId(jsonObject.optString("videoId"));
                setCourseId(jsonObject.optString("courseId"));
                setCategoryId(jsonObject.optString("categoryId"));
                setChannelNumber(jsonObject.optString("channelNumber"));
                setAnyPage(jsonObject.optString("anyPage"));

            } catch (Exception e) {
                e.printStackTrace();
            }

            //推送 将跳转页面 变更为模块跳转模式
            String pageId = getPageId();
            if (!TextUtils.isEmpty(pageId) && !pageId.equals("-1")) {
                // Example: SpecifiedPageId "2" becomes pageId "1" with moduleId "133"; "16" from a
                // mini-program push hits the default case and stays "16".
                switch (pageId) {
                    case "1":
                        setPageId("1");
                        setModuleId(String.valueOf(17));
                        break;
                    case "2":
                        setPageId("1");
                        setModuleId(String.valueOf(133));
                        break;
                    case "3":
                        setPageId("1");
                        setModuleId(String.valueOf(11));
                        break;
                    case "4":
                        setPageId("1");
                        setModuleId(String.valueOf(20));
                        break;
                    case "5":
                        setPageId("1");
                        setModuleId(String.valueOf(293));
                        break;
                    case "6":
                        setPageId("1");
                        setModuleId(String.valueOf(31));
                        break;
                    case "7":
                        setPageId("1");
                        setModuleId(String.valueOf(5));
                        break;
                    default:
                        setPageId(pageId);
                        break;
                }
            }

        }
        return this;
    }


    /**
     * Checks the raw field, so it is true only until getPageId first runs on an empty value.
     */
    public boolean isEmptyPageId() {
        return TextUtils.isEmpty(pageId);
    }

    /**
     * Reads the raw field; setGtPush can leave it as "" when the payload has no moduleId.
     */
    public boolean isEmptyModuleId() {
        return TextUtils.isEmpty(moduleId);
    }

    /**
     * Ids not listed, including "-1", give "", which getTitle stores and so looks up again on the
     * next call.
     */
    private String getTitleById(String pageId) {
        String title = "";
        switch (pageId) {
            case "0":
                title = "首页";
                break;
            case "1":
                title = "首页模块类页面";
                break;
            case "2":
                title = "班级";
                break;
            case "3":
                title = "我的";
                break;
            case "4":
                title = "直播";
                break;
            case "5":
                title = "提问";
                break;
            case "6":
                title = "题库";
                break;
            case "7":
                title = "学习";
                break;
            case "8":
                title = "章节课";
                break;
            case "9":
                title = "精选";
                break;
            case "10":
                title = "商品详情";
                break;
            case "11":
                title = "通知详情";
                break;
            case "12":
                title = "精讲课堂视频详情页";
                break;
            case "13":
                title = "公开课";
                break;
            case "14":
                title = "直播室";
                break;
            case "15":
                title = "免费领";
                break;
            case "16":
                title = "小程序";
                break;
            case "17":
                title = "免费领详情";
                break;
            case "18":
                title = "精选Vip课";
                break;
            case "19":
                title = "Vip课详情";
                break;
            case "20":
                title = "章节课播放页";
                break;
            case "21":
                title = "视频课程";
                break;
            case "22":
                title = "直播课程";
                break;
            case "23":
                title = "题库课程";
                break;
            case "24":
                title = "限时秒杀";
                break;
            case "30":
                title = "会员中心";
                break;
            case "100":
                title = "跳转任意界面";
                break;
        }
        return title;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so it shows null or empty values for anything no getter has
        // defaulted yet.
        return "{" +
                "pageId='" + pageId + '\'' +
                ", link='" + link + '\'' +
                ", useBrowser='" + useBrowser + '\'' +
                ", noticeId='" + noticeId + '\'' +
                ", commodityId='" + commodityId + '\'' +
                ", moduleId='" + moduleId + '\'' +
                ", videoId='" + videoId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", channelNumber='" + channelNumber + '\'' +
                ", minProgramPath='" + minProgramPath + '\'' +
                ", title='" + title + '\'' +
                ", anyPage='" + anyPage + '\'' +
                ", transmissionContent='" + transmissionContent + '\'' +
                ", taskId='" + taskId + '\'' +
                ", smallProgramAppId='" + smallProgramAppId + '\'' +
                '}';
    }
}
