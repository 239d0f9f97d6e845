/*
 * Holds the parsed details of one course offering: ids and titles, prices, sale and activity
 * state, head-teacher and QR-code display settings, and a list of live modules. Nearly every value
 * is a string, including prices and 0/1 flags, so callers compare or parse them and must expect
 * null. Two getters add logic: getLongTitle falls back to title when longTitle is null or empty,
 * and getExpirationDate turns null into an empty string and stores it. Several fields start with
 * defaults so they are non-null before any setter runs, and only the nested LiveModuleListBean
 * implements Serializable.
 */
package com.prisavan.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 获取商品信息的解析Bean
 */
public class CommodityDetails {

    /**
     * Held as the text 0 or 1, so test it with string equality rather than as a boolean.
     */
    private String isLimited;//是否为限量班型  0不是1是
    private String id;//课程ID
    private String goodsState;//班型状态值
    private String goodsPrice;//班型最低价
    private String goodsType;//班型分类
    private String isJoinExtension;//是否参加分销  0不参加（不可以分销），1参加
    private String state;//课程状态
    /**
     * Kept as text like the other prices; parse it before arithmetic, and note it is null until
     * set.
     */
    private String costPrice;//成本价，平台给驻点和班主任的佣金
    private String isShowFree;//是否展示首听票
    /**
     * Price as text; a caller computing with it must parse it and handle null or non-numeric
     * input.
     */
    private String price;//价格
    private String endtime;//课程结束时间
    private String starttime;//课程开始时间
    private String title;//课程名称
    /**
     * Read through getLongTitle, which substitutes title when this value is null or empty.
     */
    private String longTitle;//课程长名称
    private String shortCourseName;//课程短称
    private String courseName;//课程名称（与title可能一样可能不一样）
    private String type;//班型id
    private String categoryId;//班型CategoryName
    private String activityTitle;//活动说明
    private String salesVolume;//销量
    private String isBuy;//是否购买过该课程
    private String description;//课程概述
    private String freeQrcode;//首听票二维码
    private List<LiveModuleListBean> liveModuleList;
    private String activityIcon;//活动图标
    private String courseDetail;//课程详情（课程介绍）
    private String activityTag;//活动标签
    private String banzhurenDescribe;//班主任描述
    private String isShowBanzhuren;//是否显示班主任设置  0:不显示，1:显示
    private String banzhurenLabelTitle;//标签说明
    private String banzhurenQrcodeTitle;//二维码说明
    private String banzhurenQrcodeUrl;//二维码地址
    private String coverUrl;//封面
    private String courseId;//课程id
    /**
     * getExpirationDate replaces a null or empty value with an empty string and writes it back, so
     * after that read the field is non-null until setExpirationDate stores null again.
     */
    private String expirationDate;//课程过期时间，为空时返回空串
    private String isDraw;//用户是否领取首听票
    private String isfree;//是否有免费图标
    /**
     * Primitive int, so an instance whose value was never set reads 0, the hidden state.
     */
    private int isShow;  //1:显示 0:隐藏
    private String commissionProportion;//分销佣金比例
    private String banzhurenwx;//班主任微信
    private String showBanzhurenType;//班主任的展示方式
    /**
     * Boxed Integer initialised to 0, so unboxing it in a comparison cannot throw unless
     * setIsActivity(null) is called.
     */
    private Integer isActivity = 0;//判断是普通班还是活动班
    /**
     * Also starts at 0 so that unboxing it before any setter runs is harmless.
     */
    private Integer rest = 0;//距离开售时间
    /**
     * Starts as an empty string rather than null, so string checks on it need no null guard.
     */
    private String zfActivityId = "";//众筹活动的id
    /**
     * Defaults to the text -1, which stays in place when no value is set; a caller that parses it
     * gets the number -1.
     */
    private String preheatHour = "-1";
    /**
     * Default caption kept until setQrCodeTitle replaces it.
     */
    private String qrCodeTitle = "关注“示例课堂”公众号\n免费领取资料";//二维码图片下方描述
    private String gzhQrCode;//公众号二维码
    /**
     * Starts empty so it is non-null before setuDesk runs.
     */
    private String uDesk = "";//客服设置
    private String isUnit;//是否是线上课
    private String moduleId;//班型模块

    public String getIsUnit() {
        return isUnit;
    }

    public void setIsUnit(String isUnit) {
        this.isUnit = isUnit;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * The accessors keep the lower-case u, so the bean property name is uDesk.
     */
    public String getuDesk() {
        return uDesk;
    }

    public void setuDesk(String uDesk) {
        this.uDesk = uDesk;
    }

    public String getQrCodeTitle() {
        return qrCodeTitle;
    }

    public void setQrCodeTitle(String qrCodeTitle) {
        this.qrCodeTitle = qrCodeTitle;
    }

    public String getPreheatHour() {
        return preheatHour;
    }

    public void setPreheatHour(String preheatHour) {
        this.preheatHour = preheatHour;
    }

    public String getZfActivityId() {
        return zfActivityId;
    }

    public void setZfActivityId(String zfActivityId) {
        this.zfActivityId = zfActivityId;
    }

    public String getGzhQrCode() {
        return gzhQrCode;
    }

    public void setGzhQrCode(String gzhQrCode) {
        this.gzhQrCode = gzhQrCode;
    }

    public String getIsLimited() {
        return isLimited;
    }

    public void setIsLimited(String isLimited) {
        this.isLimited = isLimited;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getIsShowFree() {
        return isShowFree;
    }

    public void setIsShowFree(String isShowFree) {
        this.isShowFree = isShowFree;
    }

    public String getBanzhurenwx() {
        return banzhurenwx;
    }

    public void setBanzhurenwx(String banzhurenwx) {
        this.banzhurenwx = banzhurenwx;
    }

    public String getCommissionProportion() {
        return commissionProportion;
    }

    public void setCommissionProportion(String commissionProportion) {
        this.commissionProportion = commissionProportion;
    }

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns title when longTitle is null or empty. For example, a longTitle of "" with a title
     * of "Math" returns "Math". When both are unset, the result is still null.
     */
    public String getLongTitle() {
        return TextUtils.isEmpty(longTitle) ? getTitle() : longTitle;
    }

    public void setLongTitle(String longTitle) {
        this.longTitle = longTitle;
    }

    public String getIsJoinExtension() {
        return isJoinExtension;
    }

    public void setIsJoinExtension(String isJoinExtension) {
        this.isJoinExtension = isJoinExtension;
    }

    public String getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(String salesVolume) {
        this.salesVolume = salesVolume;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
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

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getShowBanzhurenType() {
        return showBanzhurenType;
    }

    public void setShowBanzhurenType(String showBanzhurenType) {
        this.showBanzhurenType = showBanzhurenType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getActivityTag() {
        return activityTag;
    }

    public void setActivityTag(String activityTag) {
        this.activityTag = activityTag;
    }

    public String getBanzhurenQrcodeTitle() {
        return banzhurenQrcodeTitle;
    }

    public void setBanzhurenQrcodeTitle(String banzhurenQrcodeTitle) {
        this.banzhurenQrcodeTitle = banzhurenQrcodeTitle;
    }

    public String getBanzhurenQrcodeUrl() {
        return banzhurenQrcodeUrl;
    }

    public void setBanzhurenQrcodeUrl(String banzhurenQrcodeUrl) {
        this.banzhurenQrcodeUrl = banzhurenQrcodeUrl;
    }

    /**
     * Returns the boxed value; after setIsActivity(null) this is null, and unboxing it throws
     * NullPointerException.
     */
    public Integer getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(Integer isActivity) {
        this.isActivity = isActivity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBanzhurenDescribe() {
        return banzhurenDescribe;
    }

    public void setBanzhurenDescribe(String banzhurenDescribe) {
        this.banzhurenDescribe = banzhurenDescribe;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * This getter has a side effect: it normalises a null or empty value to an empty string,
     * stores that in the field, and so never returns null.
     */
    public String getExpirationDate() {
        if (TextUtils.isEmpty(expirationDate)) {
            expirationDate = "";
        }
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * Boxed like isActivity, so it is null only after setRest(null).
     */
    public Integer getRest() {
        return rest;
    }

    public void setRest(Integer rest) {
        this.rest = rest;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getIsShowBanzhuren() {
        return isShowBanzhuren;
    }

    public void setIsShowBanzhuren(String isShowBanzhuren) {
        this.isShowBanzhuren = isShowBanzhuren;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getBanzhurenLabelTitle() {
        return banzhurenLabelTitle;
    }

    public void setBanzhurenLabelTitle(String banzhurenLabelTitle) {
        this.banzhurenLabelTitle = banzhurenLabelTitle;
    }

    public String getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(String courseDetail) {
        this.courseDetail = courseDetail;
    }

    public String getFreeQrcode() {
        return freeQrcode;
    }

    public void setFreeQrcode(String freeQrcode) {
        this.freeQrcode = freeQrcode;
    }

    public String getGoodsState() {
        return goodsState;
    }

    public void setGoodsState(String goodsState) {
        this.goodsState = goodsState;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getShortCourseName() {
        return shortCourseName;
    }

    public void setShortCourseName(String shortCourseName) {
        this.shortCourseName = shortCourseName;
    }

    /**
     * Declared apart from the other fields but handled the same way: a string flag that is null
     * until set.
     */
    private String isBuyMember;//是否购买了vip

    public String getIsBuyMember() {
        return isBuyMember;
    }

    public void setIsBuyMember(String isBuyMember) {
        this.isBuyMember = isBuyMember;
    }

    public String getIsfree() {
        return isfree;
    }

    public void setIsfree(String isfree) {
        this.isfree = isfree;
    }

    public String getIsDraw() {
        return isDraw;
    }

    public void setIsDraw(String isDraw) {
        this.isDraw = isDraw;
    }

    /**
     * 0:隐藏 1:显示
     */
    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    private String memberType;
    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    /**
     * Returns the stored list reference, which is null until setLiveModuleList runs.
     */
    public List<LiveModuleListBean> getLiveModuleList() {
        return liveModuleList;
    }

    public void setLiveModuleList(List<LiveModuleListBean> liveModuleList) {
        this.liveModuleList = liveModuleList;
    }

    /**
     * One live module with a title, short title, state and live id, all strings with no defaults.
     */
    public static class LiveModuleListBean implements Serializable {

        private String title;
        private String state;
        private String shorttitle;
        private String liveid;

        public String getShorttitle() {
            return shorttitle;
        }

        public void setShorttitle(String shorttitle) {
            this.shorttitle = shorttitle;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLiveid() {
            return liveid;
        }

        public void setLiveid(String liveid) {
            this.liveid = liveid;
        }
    }
}
