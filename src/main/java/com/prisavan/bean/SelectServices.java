/*
 * Holds a service selection result: an errcode and errmsg pair kept as strings, a course name and
 * a list of ListBean entries. Each ListBean is one offer with its cover, title, price strings,
 * discount, flags, dates and numeric totals. Prices and flags are plain strings, so any numeric
 * use or comparison has to parse them. Only notBuyPrice, notBuyCount and buyAllDiscount are held
 * as numbers.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 选择服务
 */

public class SelectServices implements Serializable {

    /**
     * Here errcode is a String, so checks against it compare text, not numbers.
     */
    private String errcode;
    private String errmsg;
    private String courseName;
    /**
     * The list stays null until setList runs, so a caller iterating it must check for null first.
     */
    private List<ListBean> list;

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

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One offer entry. Several field names start with a capital letter, so their setters assign
     * without this because the lower-case parameter names do not shadow them.
     */
    public static class ListBean implements Serializable {
        /**
         * gzhQrCode ：公众号二维码地址
         */

        private String CoverUrl;
        private String Title;
        private String CostPrice;
        private String Discount;
        private String ExpirationDate;
        private String isJoinExtension;
        private String Price;
        private String isActivity;
        /**
         * Starts as an empty string rather than null, so getuDesk returns "" on an instance whose
         * setter was never called.
         */
        private String uDesk="";
        private String gzhQrCode;       //公众号二维码地址
        private String endtime;         //开课时间
        private String isShowFree;             //是否显示这个套餐
        /**
         * notBuyPrice is a boxed Double that can be null, and unboxing it to a double then throws
         * NullPointerException. notBuyCount below is a primitive int that defaults to 0.
         */
        private Double notBuyPrice;
        private int notBuyCount;
        /**
         * Also a boxed Double, with the same null rule as notBuyPrice.
         */
        private Double buyAllDiscount;
        private String parentId;
        private String commissionProportion;
        private String zfActivityId;
        private String memberSystemid;
        private String qrCodeTitle;
        private String acDiscount;

        public String getAcDiscount() {
            return acDiscount;
        }

        public void setAcDiscount(String acDiscount) {
            this.acDiscount = acDiscount;
        }

        public String getMemberSystemid() {
            return memberSystemid;
        }

        public void setMemberSystemid(String memberSystemid) {
            this.memberSystemid = memberSystemid;
        }

        public String getZfActivityId() {
            return zfActivityId;
        }

        public void setZfActivityId(String zfActivityId) {
            this.zfActivityId = zfActivityId;
        }

        public String getCommissionProportion() {
            return commissionProportion;
        }

        public void setCommissionProportion(String commissionProportion) {
            this.commissionProportion = commissionProportion;
        }

        public String getDiscount() {
            return Discount;
        }

        public void setDiscount(String discount) {
            Discount = discount;
        }

        public String getQrCodeTitle() {
            return qrCodeTitle;
        }

        public void setQrCodeTitle(String qrCodeTitle) {
            this.qrCodeTitle = qrCodeTitle;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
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

        public String getExpirationDate() {
            return ExpirationDate;
        }

        public void setExpirationDate(String expirationDate) {
            ExpirationDate = expirationDate;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getIsJoinExtension() {
            return isJoinExtension;
        }

        public void setIsJoinExtension(String isJoinExtension) {
            this.isJoinExtension = isJoinExtension;
        }

        public String getIsActivity() {
            return isActivity;
        }

        public void setIsActivity(String isActivity) {
            this.isActivity = isActivity;
        }

        public String getuDesk() {
            return uDesk;
        }

        public void setuDesk(String uDesk) {
            this.uDesk = uDesk;
        }

        public Double getNotBuyPrice() {
            return notBuyPrice;
        }

        public void setNotBuyPrice(Double notBuyPrice) {
            this.notBuyPrice = notBuyPrice;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public Double getBuyAllDiscount() {
            return buyAllDiscount;
        }

        public void setBuyAllDiscount(Double buyAllDiscount) {
            this.buyAllDiscount = buyAllDiscount;
        }

        public int getNotBuyCount() {
            return notBuyCount;
        }

        public void setNotBuyCount(int notBuyCount) {
            this.notBuyCount = notBuyCount;
        }

        public String getCoverUrl() {
            return CoverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            CoverUrl = coverUrl;
        }

        public String getCostPrice() {
            return CostPrice;
        }

        public void setCostPrice(String costPrice) {
            CostPrice = costPrice;
        }

        public String getGzhQrCode() {
            return gzhQrCode;
        }

        public void setGzhQrCode(String gzhQrCode) {
            this.gzhQrCode = gzhQrCode;
        }
    }
}
