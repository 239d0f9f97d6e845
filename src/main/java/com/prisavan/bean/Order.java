/*
 * Stores one order: ids, prices, times, state text, course and commodity details, a cover and a
 * goods count, all as Strings. It has only getters and setters, with no checks or conversions, so
 * any field never set is null and numeric values must be parsed by callers. It implements
 * Serializable so an order can be handed on through Java serialization.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * 订单实体
 */
public class Order implements Serializable{
    /**
     * Prices, counts and times are kept as text; comparing price "10" with "9" as Strings puts
     * "10" first, so convert to a number before ordering or doing arithmetic.
     */
    private String orderid;
    private String realPrice;
    private String price;
    private String orderguid;
    private String createtime;
    private String state;
    /**
     * goodsNum and its accessors sit between field declarations; member order has no effect in
     * Java, so the fields declared below are ordinary members.
     */
    private String goodsNum;//商品数量
    
    public String getGoodsNum() {
		return goodsNum;
	}

	public void setGoodsNum(String goodsNum) {
		this.goodsNum = goodsNum;
	}

	private String curState;
    private String statename;
    private String expirationtime;

    private String orderdate;
    private String finishtime;

    private String agreementId;
    private String courseid;

    private String orderType;
    private String module;
    private String expirationDate;

    /**
     * The accessor names getcModule and setcModule keep the lower-case c right after get and set,
     * matching the field name cModule exactly.
     */
    private String cModule;

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    /**
     * validTime is declared after its accessors, which Java allows without any change in
     * behaviour.
     */
    private String validTime;
    private String coursename;
    /**
     * CommodityId and CommodityTitle start with a capital, and their setters assign without this.
     * because the parameter differs only by case; renaming a parameter to the field's exact name
     * would turn the assignment into a self-assignment.
     */
    private String CommodityId;
    
    
    private String CommodityTitle;
    private String cover;

    public String getCover() {
        return cover;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public void setAgreementId(String agreementId) {
        this.agreementId = agreementId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCommodityTitle() {
        return CommodityTitle;
    }

    public void setCommodityTitle(String commodityTitle) {
        CommodityTitle = commodityTitle;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    public String getCurState() {
        return curState;
    }

    public void setCurState(String curState) {
        this.curState = curState;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getcModule() {
        return cModule;
    }

    public void setcModule(String cModule) {
        this.cModule = cModule;
    }

    public String getCommodityId() {
        return CommodityId;
    }

    public void setCommodityId(String commodityId) {
        CommodityId = commodityId;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public String getExpirationtime() {
        return expirationtime;
    }

    public void setExpirationtime(String expirationtime) {
        this.expirationtime = expirationtime;
    }

    public String getStatename() {
        return statename;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }
}
