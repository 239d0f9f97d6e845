/*
 * Holds a result made of an integer error code, a message, eleven further string values and a list
 * of records, each record carrying a qid. Every record is a flat set of strings with no logic, so
 * the reader must parse any score or right-or-wrong value. The outer class and its record class
 * both implement Serializable, which lets the whole result, list included, be serialized together.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so changing the field set breaks deserializing instances
 * written before the change.
 */
public class AnswerCardFirstData implements Serializable {

    /**
     * Unlike the string codes in the other beans, this code is a primitive int, so a value that
     * was never set reads as 0 and cannot be told apart from an explicit 0.
     */
    private int errcode;
    private String errmsg;
    private String coursename;
    private String unitname;
    /**
     * This and the next four values are kept as strings, so any arithmetic on them needs parsing
     * first, and each may be null when never set.
     */
    private String remainder;
    private String timing;
    private String wastetime;
    private String interval;
    private String loadquestioninterval;
    private String tid;
    private String suff;
    private String kaoqi;
    private String paperid;
    /**
     * Null until set; its records must stay Serializable for the whole result to serialize.
     */
    private List<ListBean> list;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getRemainder() {
        return remainder;
    }

    public void setRemainder(String remainder) {
        this.remainder = remainder;
    }

    public String getTiming() {
        return timing;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public String getWastetime() {
        return wastetime;
    }

    public void setWastetime(String wastetime) {
        this.wastetime = wastetime;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getLoadquestioninterval() {
        return loadquestioninterval;
    }

    public void setLoadquestioninterval(String loadquestioninterval) {
        this.loadquestioninterval = loadquestioninterval;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSuff() {
        return suff;
    }

    public void setSuff(String suff) {
        this.suff = suff;
    }

    public String getKaoqi() {
        return kaoqi;
    }

    public void setKaoqi(String kaoqi) {
        this.kaoqi = kaoqi;
    }

    public String getPaperid() {
        return paperid;
    }

    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Each record carries a qid and eight other strings. answer and useranswer are stored
     * separately, and nothing in this class computes isright or score from them.
     */
    public static class ListBean implements Serializable {

        private String qid;
        private String answer;
        private String useranswer;


        /**
         * isright is a string, not a boolean, so callers must compare its text rather than test it
         * as true or false.
         */
        private String isright;
        private String score;
        private String enginemode;
        private String struct;
        private String quetypename;
        private String parentqid;

        public String getQid() {
            return qid;
        }

        public void setQid(String qid) {
            this.qid = qid;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getUseranswer() {
            return useranswer;
        }

        public void setUseranswer(String useranswer) {
            this.useranswer = useranswer;
        }

        public String getIsright() {
            return isright;
        }

        public void setIsright(String isright) {
            this.isright = isright;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getEnginemode() {
            return enginemode;
        }

        public void setEnginemode(String enginemode) {
            this.enginemode = enginemode;
        }

        public String getStruct() {
            return struct;
        }

        public void setStruct(String struct) {
            this.struct = struct;
        }

        public String getQuetypename() {
            return quetypename;
        }

        public void setQuetypename(String quetypename) {
            this.quetypename = quetypename;
        }

        public String getParentqid() {
            return parentqid;
        }

        public void setParentqid(String parentqid) {
            this.parentqid = parentqid;
        }


    }
}
