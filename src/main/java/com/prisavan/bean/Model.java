/*
 * Describes a home icon module by an int module code, a title and jump settings typed as
 * ADMData.ListBean.PushBean.
 */
package com.prisavan.bean;

/**
 * 首页图标模块
 */
public class Model {
    private int module;
    private String title;
    private ADMData.ListBean.PushBean push; // 跳转配置，isUrl 为 -1 时按模块打开

    public int getModule() {
        return module;
    }

    public String getTitle() {
        return title;
    }

    public ADMData.ListBean.PushBean getPush() {
        return push;
    }
}
