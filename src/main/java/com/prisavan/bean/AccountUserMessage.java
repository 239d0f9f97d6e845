/*
 * Holds one user's account details next to an error code and message, every value kept as a String
 * and exposed through plain getters and setters.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so adding or renaming a field breaks reading
 * back instances that were written before the change.
 */
public class AccountUserMessage implements Serializable {
    private String errcode;//错误代码
    private String errmsg;//错误信息
    private String userName;//姓名
    /**
     * The amount is text, not a number, so any arithmetic or comparison needs parsing first, and
     * the caller must handle a null or non-numeric value.
     */
    private String withdrawalsamount;//可提现金额
    private String idCardNo;//身份证号
    private String isBind;//是否绑定
    private String nickName;//昵称
    private String headImg;//头像图片地址

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWithdrawalsamount() {
        return withdrawalsamount;
    }

    public void setWithdrawalsamount(String withdrawalsamount) {
        this.withdrawalsamount = withdrawalsamount;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
