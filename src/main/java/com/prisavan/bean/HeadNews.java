/*
 * Holds one news item. id and type can only be written, and title, remark and createTime can only
 * be read; createTime stays a string.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * 资讯
 */
public class HeadNews implements Serializable {
    private String id;
    private String type;
    private String title;
    private String remark;
    private String createTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }
}
