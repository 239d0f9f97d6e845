/*
 * Describes one learning-center module: its module key, title, icon, purchase and upgrade state,
 * days left and jump settings. Every value except push is a read-only string, so isBuy and restDay
 * need text comparison or parsing; for example, isBuy "-1" marks a free module.
 */
package com.prisavan.bean;

/**
 * 学习中心的模块
 */
public class MyCourseNewModel {
    private String module;
    private String title;
    private String icon;
    private String isBuy; // 1 已购买，0/2 未开通，-1 免费
    private String isUpdate; // 1 可升级
    private String restDay; // 剩余天数
    private ADMData.ListBean.PushBean push; // 跳转配置，isUrl 为 -1 时按模块打开

    public String getModule() {
        return module;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getRestDay() {
        return restDay;
    }

    public ADMData.ListBean.PushBean getPush() {
        return push;
    }
}
