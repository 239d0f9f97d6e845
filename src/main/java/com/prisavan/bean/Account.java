/*
 * Carries the signed-in user's identity, profile and coin balance in one Serializable object. uid,
 * sessionid and username have only getters, so they change only through deserialization. Profile
 * fields such as nickname, icon, sex and level can be edited in place through setters.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * 登录用户信息，以 JSON 存于首选项 app_account
 */
public class Account implements Serializable {
    private String uid;
    private String sessionid;
    private String username;
    private String nickname;
    private String icon;
    private String sex;
    private String level; // 会员等级 1/2/3
    /**
     * Starts at 0.0 rather than null, so getBalance returns a number for a freshly built object;
     * because the type is boxed, setBalance(null) can still make it null.
     */
    private Double balance = 0.0; // 学币余额
    private String validay;
    private String address;
    private String newAddress;

    public String getUid() {
        return uid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public void setValiday(String validay) {
        this.validay = validay;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNewAddress(String newAddress) {
        this.newAddress = newAddress;
    }
}
