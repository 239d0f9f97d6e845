/*
 * Models one class offering of a course, with its name, description, price, study hours, course
 * type, validity and refund terms, open and selected flags, and a link back to its parent Course.
 * parse builds an instance from a JSONObject with the org.json opt methods, so missing keys yield
 * empty strings, false or 0 instead of exceptions. getChnName turns the numeric coursetype into a
 * display label and falls back to name for codes it does not list.
 */
package com.prisavan.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class Classes implements Serializable {
    /**
     * Fixed so serialized instances stay readable after fields change. A non-null parent must
     * itself be Serializable, or writing this object throws NotSerializableException.
     */
    private static final long serialVersionUID = -5802483577209148411L;
    private Course parent;
    private String name;//课程名称
    /**
     * parse never sets this field; it changes only through setPinyin.
     */
    private String pinyin;
    /**
     * parse overwrites this from the open key, and optBoolean gives false when that key is
     * missing.
     */
    private boolean open = false;

    /**
     * Stays 0.0 when the JSON has no price key, because parse sets it only when the key exists.
     */
    private double price = 0.0;

    /**
     * parse does not read this field, so it stays 0.0 unless setCoupon is called.
     */
    private double coupon = 0.0;
    private boolean isSelected = false;
    private String xueshi;//学时
    private String title;//描述
    private String describe;//描述
    private String attribution;
    /**
     * Read by parse with optInt, so a missing or non-numeric value becomes 0, which getChnName
     * sends to its default branch.
     */
    private int coursetype;

    private String typeid;

    private String updatetitle;
    /**
     * 有效期
     **/
    private String youxiaoqi;

    /**
     * 课程的重学次数
     **/
    private String restudytimes;

    /**
     * 课程是否可以进行无忧退费
     **/
    private String refunds;

    /**
     * 课程的模块
     **/
    private String module;

    /**
     * 所属模块分类
     **/
    private String yati;

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getUpdatetitle() {
        return updatetitle;
    }

    public void setUpdatetitle(String updatetitle) {
        this.updatetitle = updatetitle;
    }

    public String getYouxiaoqi() {
        return youxiaoqi;
    }

    public void setYouxiaoqi(String youxiaoqi) {
        this.youxiaoqi = youxiaoqi;
    }

    public String getRestudytimes() {
        return restudytimes;
    }

    public void setRestudytimes(String restudytimes) {
        this.restudytimes = restudytimes;
    }

    public String getRefunds() {
        return refunds;
    }

    public void setRefunds(String refunds) {
        this.refunds = refunds;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getYati() {
        return yati;
    }

    public void setYati(String yati) {
        this.yati = yati;
    }

    public Course getParent() {
        return parent;
    }

    public void setParent(Course parent) {
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getXueshi() {
        return xueshi;
    }

    public void setXueshi(String xueshi) {
        this.xueshi = xueshi;
    }


    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * Copies each key of json into the matching field. It never sets parent, pinyin, coupon or
     * isSelected, so those keep their defaults. json must be non-null because the first optString
     * call dereferences it. For example, input with only a name key gives empty strings for the
     * other text fields and 0 for coursetype.
     */
    public static Classes parse(JSONObject json) {
        Classes classes = new Classes();
        classes.setName(json.optString("name"));
        classes.setTitle(json.optString("title"));
        classes.setDescribe(json.optString("describe"));
        classes.setOpen(json.optBoolean("open"));
        // The has check keeps the 0.0 default when price is absent. A present but non-numeric
        // value still goes through optDouble and stores NaN; for example, "price":"abc" gives NaN.
        if (json.has("price")) {
            classes.setPrice(json.optDouble("price"));
        }
        classes.setXueshi(json.optString("xueshi"));
        classes.setCoursetype(json.optInt("coursetype"));
        classes.setAttribution(json.optString("attribution"));
        classes.setYouxiaoqi(json.optString("youxiaoqi"));
        classes.setRestudytimes(json.optString("restudytimes"));
        classes.setRefunds(json.optString("refunds"));
        classes.setModule(json.optString("module"));
        classes.setYati(json.optString("yati"));
        classes.setTypeid(json.optString("typeid"));
        classes.setUpdatetitle(json.optString("updatetitle"));
        return classes;
    }

    public int getCoursetype() {
        return coursetype;
    }

    public void setCoursetype(int coursetype) {
        this.coursetype = coursetype;
    }

    public double getCoupon() {
        return coupon;
    }

    public void setCoupon(double coupon) {
        this.coupon = coupon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getAttribution() {
        return attribution;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Maps coursetype 1, 2 and 4 through 9 to fixed labels. For example, coursetype 3 or 0 matches
     * no case and returns name, which is null if it was never set.
     */
    public String getChnName() {
        switch (this.coursetype) {
            case 1:
                return "零基础通关班";
            case 2:
                return "VIP签约取证班 ";
            case 4:
                return "基础特训班";
            case 5:
                return "考前串讲班";
            case 6:
                return "无忧退费班";
            case 7:
                return "直播课程";
            case 8:
                return "考点精讲班";
            case 9:
                return "习题精讲班";
            // Code 3, code 0 and any other unlisted code end up here.
            default:
                return this.name;
        }
    }


}
