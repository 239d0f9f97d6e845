/*
 * Models a price response. errcode and errmsg carry the status, courseName names the course, and
 * list holds one ListBean per price option. Each ListBean keeps its prices, dates, flags and
 * QR-code text as raw strings and nests a moduleList of ModuleListBean module and title pairs.
 * These classes only store and return values: nothing is validated, parsed or given a default, and
 * each getter returns null until its setter has run.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

public class VipCentrePriceData implements Serializable {

    /**
     * Kept as text, so a status check compares strings rather than numbers.
     */
    private String errcode;
    private String errmsg;
    private String courseName;
    /**
     * May be null or empty; callers iterate it only after checking.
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
     * One purchasable option inside the response, with its display text, pricing and promotion
     * settings.
     */
    public static class ListBean {

        /**
         * Several fields start with a capital letter; their getters and setters still use the
         * usual camel-case names.
         */
        private String Title;
        private String endtime;
        private String isShowFree;
        private String ExpirationDate;
        /**
         * Price, CostPrice, dayPrice and Discount are all strings, so any arithmetic or comparison
         * must parse them first.
         */
        private String Price;
        private String isJoinExtension;
        private String isActivity;
        private String CoverUrl;
        private String CostPrice;
        private String zfActivityId;//资全活动id
        private String gzhQrCode;//公众号带参二维码
        private String commissionProportion; //拓展课比例
        private String uDesk;//ue开通指令
        private String dayPrice;//每日开销
        private String Discount;//折扣
        private String memberSystemid;
        private String qrCodeTitle;//分销课程详情长按二维码文案
        private List<ModuleListBean> moduleList;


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

        //拓展课比例
        public String getCommissionProportion() {
            // Returned exactly as stored, with no parsing or range check.
            return commissionProportion;
        }

        public void setCommissionProportion(String commissionProportion) {
            this.commissionProportion = commissionProportion;
        }

        public String getDiscount() {
            return Discount;
        }


        public void setDiscount(String discount) {
            // Writes the capitalised Discount field directly, since the parameter name differs in
            // case.
            Discount = discount;
        }

        public String getDayPrice() {
            return dayPrice;
        }


        public void setDayPrice(String dayPrice) {
            this.dayPrice = dayPrice;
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

        public void setTitle(String Title) {
            this.Title = Title;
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

        /**
         * Like endtime, the date is a string, so date comparisons need parsing first.
         */
        public String getExpirationDate() {
            return ExpirationDate;
        }

        public void setExpirationDate(String ExpirationDate) {
            this.ExpirationDate = ExpirationDate;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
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

        public String getCoverUrl() {
            return CoverUrl;
        }

        public void setCoverUrl(String CoverUrl) {
            this.CoverUrl = CoverUrl;
        }

        public String getCostPrice() {
            return CostPrice;
        }

        public void setCostPrice(String CostPrice) {
            this.CostPrice = CostPrice;
        }

        public String getGzhQrCode() {
            return gzhQrCode;
        }
        public void setGzhQrCode(String gzhQrCode) {
            this.gzhQrCode = gzhQrCode;
        }

        /**
         * The getter and setter capitalise the U that the field name keeps lowercase.
         */
        public String getUDesk() {
            return uDesk;
        }

        public void setUDesk(String uDesk) {
            this.uDesk = uDesk;
        }

        public List<ModuleListBean> getModuleList() {
            // Returns the stored list reference, so changes made through it show in this bean.
            return moduleList;
        }

        public void setModuleList(List<ModuleListBean> moduleList) {
            this.moduleList = moduleList;
        }

        /**
         * One entry of moduleList, pairing a module value with its display title.
         */
        public static class ModuleListBean {

            private String module;
            private String title;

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
        }
    }
}
