/*
 * Holds one page of question results: a status code and message, paging totals, counts per
 * question state, and a list of question entries in the nested ListBean type. Each ListBean
 * carries one question with its course, master, order, reply and read fields. Both types only
 * store and return values, with no checks or conversions, so unset references stay null. Both
 * implement Serializable so a filled result can go through Java serialization as one object graph.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的提问
 */
public class MyQuestions implements Serializable {

    /**
     * errcode is an int, so an object whose code was never set reads 0 and cannot be told apart
     * from an explicit 0.
     */
    private int errcode;
    private String errmsg;
    /**
     * The page and count fields are Strings, not numbers, so callers must parse them;
     * Integer.parseInt("3") gives 3, while null or non-numeric text makes it throw
     * NumberFormatException.
     */
    private String pagecount;
    private String recordcount;
    private String ongoingcount;
    private String addcount;
    private String completecount;
    /**
     * Stays null until setList is called, and getList returns this same list object, so changes
     * made through it show up in this result.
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

    public String getPagecount() {
        return pagecount;
    }

    public void setPagecount(String pagecount) {
        this.pagecount = pagecount;
    }

    public String getRecordcount() {
        return recordcount;
    }

    public void setRecordcount(String recordcount) {
        this.recordcount = recordcount;
    }

    public String getOngoingcount() {
        return ongoingcount;
    }

    public void setOngoingcount(String ongoingcount) {
        this.ongoingcount = ongoingcount;
    }

    public String getAddcount() {
        return addcount;
    }

    public void setAddcount(String addcount) {
        this.addcount = addcount;
    }

    public String getCompletecount() {
        return completecount;
    }

    public void setCompletecount(String completecount) {
        this.completecount = completecount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Must be Serializable on its own because serializing the outer object serializes each list
     * element, and a non-serializable element would throw NotSerializableException. Neither class
     * declares serialVersionUID, so Java derives one from the class structure; adding or removing
     * a field changes it, and data serialized earlier then fails to read back.
     */
    public static class ListBean implements Serializable {

        private String userid;
        private String courseName;
        private String masterid;
        private String courseid;
        private String categoryid;
        /**
         * problem_title, reply_content and problem_description keep their underscores in their
         * accessors too (getProblem_title), so renaming one of these fields means renaming its
         * getter and setter to match.
         */
        private String problem_title;
        private String addtime;
        private String state;
        private String reply_content;
        /**
         * isDefault and isRead are Strings, not booleans, and their getters are getIsDefault and
         * getIsRead rather than the isX form used for boolean properties.
         */
        private String isDefault;
        private String masterName;
        private String orderid;
        private String problem_description;
        private String workername;
        private String isRead;

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }
        
        /**
         * replytime is declared below the isRead accessors; Java resolves fields regardless of
         * declaration order, so it is an ordinary member set only through setReplytime.
         */
        private String replytime;

        public String getReplytime() {
            return replytime;
        }

        public void setReplytime(String replytime) {
            this.replytime = replytime;
        }

        public String getProblem_description() {
            return problem_description;
        }

        public void setProblem_description(String problem_description) {
            this.problem_description = problem_description;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getWorkername() {
            return workername;
        }

        public void setWorkername(String workername) {
            this.workername = workername;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getMasterid() {
            return masterid;
        }

        public void setMasterid(String masterid) {
            this.masterid = masterid;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getProblem_title() {
            return problem_title;
        }

        public void setProblem_title(String problem_title) {
            this.problem_title = problem_title;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getReply_content() {
            return reply_content;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getCategoryid() {
            return categoryid;
        }

        public void setCategoryid(String categoryid) {
            this.categoryid = categoryid;
        }

        public String getMasterName() {
            return masterName;
        }

        public void setMasterName(String masterName) {
            this.masterName = masterName;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }
    }
}
