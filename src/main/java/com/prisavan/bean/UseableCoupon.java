/*
 * Holds a coupon's fields as received. All of them are strings except isSelect, which lets a list
 * mark the chosen coupon. The inner BkktData class describes a course-level coupon with its own
 * field names (couponid, courseid, needamount, validtime) and its own isSelect flag. It shares no
 * state with the outer fields, and its getNeedamount is the only accessor in the file with logic.
 * Amounts and times stay as text, so callers must parse them.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * 优惠卷
 * 
 */
public class UseableCoupon implements Serializable {
    private String couponId; // 优惠卷主键
    private String title; // 优惠卷标题
    private String rulesOfUse; // 优惠卷使用规则
    /**
     * Start and end times are stored exactly as given; nothing here parses or compares them.
     */
    private String starttime;
    private String endtime;
    /**
     * Money amounts such as discountMoney and needMoney are plain strings, with no default and no
     * validation.
     */
    private String discountMoney;
    private String limitPerPerson; // 同样优惠券的限制张数
    private String totalNum; // 优惠券发放的总数
    private String commodityScope; // 优惠券适用的商品范围
    private String needMoney;
    private String couponType;// 优惠券类型
    /**
     * Defaults to false, and setSelect is the only way to change it.
     */
    private boolean isSelect;// 是否选中此优惠券

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setNeedMoney(String needMoney) {
        this.needMoney = needMoney;
    }

    public String getNeedMoney() {
        return needMoney;
    }

    public void setCommodityScope(String commodityScope) {
        this.commodityScope = commodityScope;
    }

    public String getCommodityScope() {
        return commodityScope;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setLimitPerPerson(String limitPerPerson) {
        this.limitPerPerson = limitPerPerson;
    }

    public String getLimitPerPerson() {
        return limitPerPerson;
    }

    public void setDiscountMoney(String discountMoney) {
        this.discountMoney = discountMoney;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setRulesOfUse(String rulesOfUse) {
        this.rulesOfUse = rulesOfUse;
    }

    public String getRulesOfUse() {
        return rulesOfUse;
    }

    /**
     * 课程的优惠券属性
     *
     */
    public class BkktData {
        private String couponid;// 优惠券ID
        private String title;// 优惠券名称
        private String courseid;// 优惠券商品ID
        private String banxing;// 版型
        private String needamount;// 满足条件商品
        private String price;// 优惠金额
        private String starttime;// 开始时间
        private String validtime;// 有效期
        private String state;// 状态
        private String coupontype; // 优惠券类型
        private boolean isSelect;// 是否选中此优惠券

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getCoupontype() {
            return coupontype;
        }

        public void setCoupontype(String coupontype) {
            this.coupontype = coupontype;
        }

        public String getCouponid() {
            return couponid;
        }

        public void setCouponid(String couponid) {
            this.couponid = couponid;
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

        public String getBanxing() {
            return banxing;
        }

        public void setBanxing(String banxing) {
            this.banxing = banxing;
        }

        /**
         * Returns "0.0" when the field is null or empty, so a caller parsing it as a number gets
         * zero instead of an exception. Any other text, even non-numeric text, passes through
         * unchanged: null gives "0.0", "50" gives "50".
         */
        public String getNeedamount() {
            if (needamount == null || needamount.isEmpty()) {
                return "0.0";
            }
            return needamount;
        }

        public void setNeedamount(String needamount) {
            this.needamount = needamount;
        }

        /**
         * Unlike getNeedamount, this has no default and can return null.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getValidtime() {
            return validtime;
        }

        public void setValidtime(String validtime) {
            this.validtime = validtime;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

    }
}
