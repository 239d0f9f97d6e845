/*
 * Describes one bottom navigation bar entry. It is either built locally from a drawable resource
 * id, a title and a numeric type, or filled field by field through the no-arg constructor and
 * setters. getType supplies "1" when no type was set.
 */
package com.prisavan.bean;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 底部导航栏数据
 */

public class MainBarList implements Serializable {
    @DrawableRes
    private int selectorIconId;
    private String title;
    private String icon;
    private String selectionIcon;
    private String id;
    private String type;

    public MainBarList() {
    }

    /**
     * Stores type as text via String.valueOf, e.g. 2 becomes "2", so both construction paths hold
     * the same String form.
     */
    public MainBarList(@DrawableRes int selectorIconId, String title,int type) {
        this.selectorIconId = selectorIconId;
        this.title = title;
        this.type = String.valueOf(type);
    }

    public int getSelectorIconId() {
        return selectorIconId;
    }

    public void setSelectorIconId(int selectorIconId) {
        this.selectorIconId = selectorIconId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSelectionIcon() {
        return selectionIcon;
    }

    public void setSelectionIcon(String selectionIcon) {
        this.selectionIcon = selectionIcon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * An empty or null type is replaced by "1" and written back, so later calls and serialization
     * see "1".
     */
    public String getType() {
        if (TextUtils.isEmpty(type)) {
            return type = String.valueOf(1);
        } else {
            return type;
        }
    }

    public void setType(String type) {
        this.type = type;
    }
}
