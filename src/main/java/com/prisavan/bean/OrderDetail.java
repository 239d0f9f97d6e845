/*
 * Holds the detail of one order: ids, creation time, several amounts as Strings, a state, and a
 * list of CourselistBean line items. Each item can carry commodity fields, member-system fields
 * and plain course fields. Three helpers report whether each kind of title is null or empty. The
 * item list starts as an empty ArrayList, so it is non-null unless setCourselist(null) is called.
 * Both types implement Serializable so the detail can go through Java serialization.
 */
package com.prisavan.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderDetail implements Serializable {

    private String orderid;
    private String orderguid;
    private String createtime;
    /**
     * The amount fields totalprice, realprice, amountdue, couponprice, bkgold and costprice are
     * independent Strings; this class computes none of them and enforces no relation between them.
     */
    private String totalprice;
    private String realprice;
    private String amountdue;
    private String couponprice;
    private String bkgold;
    private String costprice;
    private String state;
    /**
     * Starting with an empty list means a detail whose list was never set yields zero items
     * instead of throwing NullPointerException; setCourselist replaces this instance, null
     * included.
     */
    private List<CourselistBean> courselist=new ArrayList<>();

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrderguid() {
        return orderguid;
    }

    public void setOrderguid(String orderguid) {
        this.orderguid = orderguid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getRealprice() {
        return realprice;
    }

    public void setRealprice(String realprice) {
        this.realprice = realprice;
    }

    public String getAmountdue() {
        return amountdue;
    }

    public void setAmountdue(String amountdue) {
        this.amountdue = amountdue;
    }

    public String getCouponprice() {
        return couponprice;
    }

    public void setCouponprice(String couponprice) {
        this.couponprice = couponprice;
    }

    public String getBkgold() {
        return bkgold;
    }

    public void setBkgold(String bkgold) {
        this.bkgold = bkgold;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public List<CourselistBean> getCourselist() {
        return courselist;
    }

    public void setCourselist(List<CourselistBean> courselist) {
        this.courselist = courselist;
    }

    /**
     * Serializable because each element of courselist is serialized along with the outer object,
     * and a non-serializable element would make that throw NotSerializableException.
     */
    public static class CourselistBean implements Serializable {

        /**
         * commodity_validday, validTime, memberSystemValidity and studytime are stored exactly as
         * given; this class checks no unit or format.
         */
        private String commodity_validday;

        private String commodity_title;
        private String commodity_cover;
        private String coursename;
        private String coursetype;
        private String price;
        private String courseid;
        /**
         * type is a free String, and no fixed set of values is enforced here.
         */
        private String type;
        private String validTime;

        private String memberSystemValidity;
        private String memberSystemTitle;
        private String memberSystemPrice;
        private String memberSystemCover;
        private String ctname;
        private String studytime;

        /**
         * TextUtils.isEmpty returns true for null and for a zero-length string, so a title of " "
         * counts as not empty; the value is read through getCommodity_title rather than the field
         * directly.
         */
        public boolean isEmptyCommodityTitle() {
            return TextUtils.isEmpty(getCommodity_title());
        }

        /**
         * The same rule applies to memberSystemTitle: null or "" gives true, and "abc" gives
         * false.
         */
        public boolean isEmptyMemberSystemTitle() {
            return TextUtils.isEmpty(getMemberSystemTitle());
        }

        /**
         * The same rule applies to coursename; each helper checks only its own field, so an item
         * can report all three titles empty at once.
         */
        public boolean isEmptyCourseName() {
            return TextUtils.isEmpty(getCoursename());
        }


        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCommodity_validday() {
            return commodity_validday;
        }

        public void setCommodity_validday(String commodity_validday) {
            this.commodity_validday = commodity_validday;
        }

        public String getValidTime() {
            return validTime;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }

        public String getCommodity_title() {
            return commodity_title;
        }

        public void setCommodity_title(String commodity_title) {
            this.commodity_title = commodity_title;
        }

        public String getCommodity_cover() {
            return commodity_cover;
        }

        public void setCommodity_cover(String commodity_cover) {
            this.commodity_cover = commodity_cover;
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

        public String getCoursetype() {
            return coursetype;
        }

        public void setCoursetype(String coursetype) {
            this.coursetype = coursetype;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMemberSystemValidity() {
            return memberSystemValidity;
        }

        public void setMemberSystemValidity(String memberSystemValidity) {
            this.memberSystemValidity = memberSystemValidity;
        }

        public String getMemberSystemTitle() {
            return memberSystemTitle;
        }

        public void setMemberSystemTitle(String memberSystemTitle) {
            this.memberSystemTitle = memberSystemTitle;
        }

        public String getMemberSystemPrice() {
            return memberSystemPrice;
        }

        public void setMemberSystemPrice(String memberSystemPrice) {
            this.memberSystemPrice = memberSystemPrice;
        }

        public String getMemberSystemCover() {
            return memberSystemCover;
        }

        public void setMemberSystemCover(String memberSystemCover) {
            this.memberSystemCover = memberSystemCover;
        }

        public String getCtname() {
            return ctname;
        }

        public void setCtname(String ctname) {
            this.ctname = ctname;
        }

        public String getStudytime() {
            return studytime;
        }

        public void setStudytime(String studytime) {
            this.studytime = studytime;
        }
    }
}
