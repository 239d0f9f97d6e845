/*
 * Groups two non-static inner model classes for product listings: videoList for goods and trial
 * videos, and commodityList for distribution goods. The two are field-for-field similar, with
 * prices, times, states and flags mostly held as strings exactly as received. Both derive a
 * display name from longTitle, with title as the fallback. They differ in a few types and fields:
 * videoList stores isShow as an int and preheatHour as a string and adds grade and module, while
 * commodityList stores isShow as a string and preheatHour as an int and adds limitedNum. Because
 * they are inner rather than static classes, creating one directly needs an enclosing IndexDataTwo
 * instance.
 */
package com.prisavan.bean;

import android.text.TextUtils;

/**
 * 三级分销商品列表和商品视频列表实体类
 */

public class IndexDataTwo {

    /**
     * Row for a product or trial video; every accessor stores or returns its field unchanged
     * except getLongTitle, which falls back to the title.
     */
    public class videoList {
        /**
         * isShow is an int here but a String in commodityList, so code shared between the two must
         * convert one side.
         */
        private int isShow;//是否隐藏视频 1：是,0:否
        private String isFree;//是否免费视频(0：不是,1：是)
        private String type;//是否限时免费(0：默认,1：限时免费,其他:某某欲购折后限时)
        private String isShowFree;//是否显示为免费(1:显示 0:否)
        private String state;//状态 (0：未开始,1：预热中,2：秒杀中,3:已结束)
        private String title;//标题
        private String goodsType;//商品类型：1、单品 2、套餐 3、自组一对多 4、自组一对一
        /**
         * Start and end times are strings with no parsing or ordering check, so an end time
         * earlier than the start is stored as given.
         */
        private String starttime;//开始时间
        private String isDraw;//是否抽过奖(1:是 0:否)
        private String salesVolume;//销量
        private String endtime;//结束时间
        /**
         * Prices are strings; this class neither parses nor compares the original and sale prices,
         * and a missing price stays null.
         */
        private String costPrice;//原价
        private String price;//售价
        private String coverUrl;//封面地址
        private String isJoinExtension;//是否参与分销(1:是 0:否)
        private String zfActivityId;//打折活动ID
        /**
         * The commission share is a string with no range check.
         */
        private String commissionProportion;//分佣比例
        /**
         * The same id field holds either a product id or a trial-video id, and nothing in this
         * class records which.
         */
        private String id;//商品ID/试听视频ID
        /**
         * Optional longer name; getLongTitle returns it only when it is non-empty.
         */
        private String longTitle;

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        /**
         * Grade is kept only on videoList; commodityList has no such field.
         */
        private String grade;//年级

        /**
         * module is a string, so the listed codes must be matched as text.
         */
        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        //（高中排除专用）: 1:高中 2:初中
        private String module;
        public String getCommissionProportion() {
            return commissionProportion;
        }

        public void setCommissionProportion(String commissionProportion) {
            this.commissionProportion = commissionProportion;
        }

        public String getSalesVolume() {
            return salesVolume;
        }

        public void setSalesVolume(String salesVolume) {
            this.salesVolume = salesVolume;
        }

        /**
         * preheatHour is a string here and an int in commodityList, so a missing value is null
         * here but 0 there.
         */
        public String getPreheatHour() {
            return preheatHour;
        }

        public void setPreheatHour(String preheatHour) {
            this.preheatHour = preheatHour;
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

        public String getIsFree() {
            return isFree;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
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

        /**
         * isActivity is a primitive int, so an absent flag reads as 0 and cannot be told apart
         * from an explicit 0.
         */
        public int getIsActivity() {
            return isActivity;
        }

        public void setIsActivity(int isActivity) {
            this.isActivity = isActivity;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * State is held as a string, so callers matching the listed codes must compare text such
         * as "2", not the int 2.
         */
        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getZfActivityId() {
            return zfActivityId;
        }

        public void setZfActivityId(String zfActivityId) {
            this.zfActivityId = zfActivityId;
        }

        private String preheatHour;
        private String activityTitle;//活动商品名称
        private String courseId;//关联课程ID
        private String activityTag;//活动简介
        private int isActivity;//0:不是活动 1:是活动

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

        public String getIsShowFree() {
            return isShowFree;
        }

        public void setIsShowFree(String isShowFree) {
            this.isShowFree = isShowFree;
        }

        public String getIsDraw() {
            return isDraw;
        }

        public void setIsDraw(String isDraw) {
            this.isDraw = isDraw;
        }

        /**
         * Goods type is a string, so its codes are matched as text, such as "1" rather than 1.
         */
        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        /**
         * goodsPrice is separate from price and costPrice, and this class never falls back from
         * one to another, so each must be read by name.
         */
        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getIsJoinExtension() {
            return isJoinExtension;
        }

        public void setIsJoinExtension(String isJoinExtension) {
            this.isJoinExtension = isJoinExtension;
        }

        /**
         * memberType is a string with no conversion here, so callers decide how to interpret its
         * value.
         */
        public String getMemberType() {
            return memberType;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }
        /**
         * Returns longTitle when it is non-null and non-empty, otherwise getTitle(). An empty
         * longTitle with title "Math" yields "Math", and if both are missing the result is null.
         */
        public String getLongTitle() {
            return !TextUtils.isEmpty(longTitle) ? longTitle : getTitle();
        }

        public void setLongTitle(String longTitle) {
            this.longTitle = longTitle;
        }

        private String goodsPrice;//分销或者课程详情所使用的价格
        private String memberType;//是否是会员

    }

    /**
     * Distribution-goods row. Most fields mirror videoList, including the same display-name
     * fallback, but isShow and preheatHour have different types, and limitedNum is added.
     */
    public class commodityList {
        /**
         * isShow here is a String, so an absent value is null rather than the 0 an int would give.
         */
        private String isShow;//是否隐藏视频 1：是,0:否
        private String isFree;//是否免费视频(0：不是,1：是)
        private String type;//是否限时免费(0：默认,1：限时免费,其他:某某欲购折后限时)
        private String isShowFree;//是否显示为免费(1:显示 0:否)
        private String state;//状态 (0：未开始,1：预热中,2：秒杀中,3:已结束)
        private String title;//标题
        private String goodsType;//商品类型：1、单品 2、套餐 3、自组一对多 4、自组一对一
        private String starttime;//开始时间
        private String isDraw;//是否抽过奖(1:是 0:否)
        private String salesVolume;//销量
        private String endtime;//结束时间
        private String costPrice;//原价
        private String price;//售价
        private String coverUrl;//封面地址
        private String isJoinExtension;//是否参与分销(1:是 0:否)
        private String zfActivityId;//打折活动ID
        private String commissionProportion;//分佣比例
        private String id;//商品ID/试听视频ID
        private String longTitle;//商品名称

        public String getCommissionProportion() {
            return commissionProportion;
        }

        public void setCommissionProportion(String commissionProportion) {
            this.commissionProportion = commissionProportion;
        }

        public String getSalesVolume() {
            return salesVolume;
        }

        public void setSalesVolume(String salesVolume) {
            this.salesVolume = salesVolume;
        }

        /**
         * limitedNum is a string, and nothing here decrements it or checks it against sales.
         */
        public String getLimitedNum() {
            return limitedNum;
        }

        public void setLimitedNum(String limitedNum) {
            this.limitedNum = limitedNum;
        }

        /**
         * preheatHour is a primitive int, so an absent value reads as 0.
         */
        public int getPreheatHour() {
            return preheatHour;
        }

        public void setPreheatHour(int preheatHour) {
            this.preheatHour = preheatHour;
        }

        /**
         * Times are strings, as in videoList, with no parsing or ordering check.
         */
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

        public String getIsFree() {
            return isFree;
        }

        public void setIsFree(String isFree) {
            this.isFree = isFree;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        /**
         * Prices are strings, as in videoList; a missing value stays null, and nothing falls back
         * to goodsPrice.
         */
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

        /**
         * A primitive int like videoList's flag, so an absent value reads as 0.
         */
        public int getIsActivity() {
            return isActivity;
        }

        public void setIsActivity(int isActivity) {
            this.isActivity = isActivity;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getZfActivityId() {
            return zfActivityId;
        }

        public void setZfActivityId(String zfActivityId) {
            this.zfActivityId = zfActivityId;
        }

        private String limitedNum;//限时免费的名额
        private String activityTitle;//活动商品名称
        private String courseId;//关联课程ID
        private String activityTag;//活动简介
        private int isActivity;
        private int preheatHour;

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

        public String getIsShowFree() {
            return isShowFree;
        }

        public void setIsShowFree(String isShowFree) {
            this.isShowFree = isShowFree;
        }

        public String getIsDraw() {
            return isDraw;
        }

        public void setIsDraw(String isDraw) {
            this.isDraw = isDraw;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getIsJoinExtension() {
            return isJoinExtension;
        }

        public void setIsJoinExtension(String isJoinExtension) {
            this.isJoinExtension = isJoinExtension;
        }

        public String getMemberType() {
            return memberType;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }
        /**
         * Same rule as videoList.getLongTitle: a non-empty longTitle wins; otherwise title is
         * returned, which may itself be null.
         */
        public String getLongTitle() {
            return !TextUtils.isEmpty(longTitle) ? longTitle : getTitle();
        }

        public void setLongTitle(String longTitle) {
            this.longTitle = longTitle;
        }

        private String goodsPrice;
        private String memberType;
    }
}
