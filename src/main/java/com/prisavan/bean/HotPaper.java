package com.prisavan.bean;

/**
 * 试卷单元
 */
public class HotPaper {
    private String unitid;
    private String title;

    public String getUnitid() {
        return unitid;
    }

    public String getTitle() {
        return title;
    }
}
