/*
 * Serializable holder for a learner's contact details (linkman, idcard, tel, oldExamTime) together
 * with an errcode and errmsg pair. Every accessor stores or returns its field unchanged.
 */
package com.prisavan.bean;

import java.io.Serializable;

public class UserLearnData implements Serializable {
    /**
     * A primitive int, so it reads 0 until set. Nothing in this class gives any code value a
     * meaning.
     */
    private int errcode;
    private String errmsg;
    
    private String linkman;
    private String idcard;
    private String tel;
    private String oldExamTime;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getOldExamTime() {
        return oldExamTime;
    }

    public void setOldExamTime(String oldExamTime) {
        this.oldExamTime = oldExamTime;
    }

    public String getErrmsg() {
        return errmsg;
    }
    
    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }
}
